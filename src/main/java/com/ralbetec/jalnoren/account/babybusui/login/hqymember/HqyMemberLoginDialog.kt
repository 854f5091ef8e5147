/*
 * Member password-login dialog that swaps in its own handlers for the privacy and user agreement
 * links.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqymember

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.account.babybusui.login.normal.LoginDialog

/**
 * 会员中心新版登录组的密码登录弹窗
 */
class HqyMemberLoginDialog(context: Context) : LoginDialog(context) {

    /**
     * LoginDialog.initViews attaches whatever these overrides return to the two agreement links.
     */
    override val privacyClickListener: View.OnClickListener = LoginDialogPrivacyClickListener

    override val userAgreementClickListener: View.OnClickListener = LoginDialogUserAgreementClickListener
}
