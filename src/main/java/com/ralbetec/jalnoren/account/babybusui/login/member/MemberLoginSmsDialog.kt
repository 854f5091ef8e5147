/*
 * Member-center code-login dialog that reuses the new code-login screen with member-specific
 * agreement link handlers.
 */
package com.ralbetec.jalnoren.account.babybusui.login.member

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.widget.PrivacyPolicyLayout
import com.ralbetec.jalnoren.account.babybusui.login.hqy.HqyLoginSmsDialog

/**
 * 会员中心登录组的验证码登录弹窗
 */
class MemberLoginSmsDialog(context: Context) : HqyLoginSmsDialog(context) {

    override fun initViews() {
        // Parent setup runs first, so these two setters bind the links last and their listeners
        // stay in place.
        super.initViews()
        findViewById<PrivacyPolicyLayout>(R.id.layPrivacyPolicy).setPrivacyAgreementListener(MemberLoginSmsDialogPrivacyClickListener)
        findViewById<PrivacyPolicyLayout>(R.id.layPrivacyPolicy).setUserAgreementListener(MemberLoginSmsDialogUserAgreementClickListener)
    }
}
