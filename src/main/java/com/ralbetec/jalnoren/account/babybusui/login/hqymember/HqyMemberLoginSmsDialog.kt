/*
 * Member code-login dialog that rebinds the agreement links of its privacy layout to its own
 * handlers.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqymember

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.widget.PrivacyPolicyLayout
import com.ralbetec.jalnoren.account.babybusui.login.hqy.HqyLoginSmsDialog

/**
 * 会员中心新版登录组的验证码登录弹窗
 */
class HqyMemberLoginSmsDialog(context: Context) : HqyLoginSmsDialog(context) {

    override fun initViews() {
        // Runs the parent's setup first, so the layout exists and these listeners replace any the
        // parent set.
        super.initViews()
        findViewById<PrivacyPolicyLayout>(R.id.layPrivacyPolicy).setPrivacyAgreementListener(SmsLoginDialogPrivacyClickListener)
        findViewById<PrivacyPolicyLayout>(R.id.layPrivacyPolicy).setUserAgreementListener(SmsLoginDialogUserAgreementClickListener)
    }
}
