/*
 * Member-center password dialog that replaces both agreement link handlers with member-specific
 * listeners.
 */
package com.ralbetec.jalnoren.account.babybusui.login.member

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.account.babybusui.login.normal.LoginDialog

/**
 * 会员中心登录组的密码登录弹窗
 */
class MemberLoginDialog(context: Context) : LoginDialog(context) {

    /**
     * LoginDialog.initViews binds whatever these overrides return to the agreement links.
     */
    override val privacyClickListener: View.OnClickListener = MemberLoginDialogPrivacyClickListener

    override val userAgreementClickListener: View.OnClickListener = MemberLoginDialogUserAgreementClickListener
}
