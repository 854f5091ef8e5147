/*
 * Implements the ILoginDialogGroup entry points by reading JalnorenLogin.activity at call time
 * and, when it is set, either showing a dialog built on that activity or starting
 * AutoLoginManager's auto login. Each show method builds a new dialog on every call, and nothing
 * here keeps or dismisses an earlier one. The third-party bind path uses BindThirdAccountDialog
 * from the normal package and hands it the ThirdLoginDataBean unchanged.
 */
package com.ralbetec.jalnoren.account.babybusui.login.member

import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.interfaces.ILoginDialogGroup
import com.ralbetec.jalnoren.account.babybusui.login.normal.BindThirdAccountDialog
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean

/**
 * Each entry point shows nothing when JalnorenLogin.activity is null, so no dialog is built without
 * a context.
 */
class MemberLoginGroup : ILoginDialogGroup {

    override fun showLogin() {
        // Inside apply, this is the non-null activity, which becomes the Context the dialog is
        // built with.
        JalnorenLogin.activity?.apply {
            MemberLoginDialog(this).show()
        }
    }

    override fun showForgetPassword() {
        JalnorenLogin.activity?.apply {
            MemberForgetPasswordDialog(this).show()
        }
    }

    override fun showSmsLogin() {
        JalnorenLogin.activity?.apply {
            MemberLoginSmsDialog(this).show()
        }
    }

    override fun showThirdBind(data: ThirdLoginDataBean) {
        JalnorenLogin.activity?.apply {
            BindThirdAccountDialog(this, data).show()
        }
    }

    /**
     * The phone string is forwarded as given; no format or emptiness check happens at this layer.
     */
    override fun showSmsCheck(phone: String) {
        JalnorenLogin.activity?.apply {
            MemberSmsCheckDialog(this, phone).show()
        }
    }

    override fun showAutoLogin() {
        // The literal 1 and the four callbacks are passed in this order to
        // AutoLoginManager.autoLogin; each callback gets JalnorenLogin.
        JalnorenLogin.activity?.apply {
            AutoLoginManager.autoLogin(this,
                1,
                MemberAutoLoginSuccessCallback(JalnorenLogin),
                MemberAutoLoginFailCallback(JalnorenLogin),
                MemberAutoLoginCancelCallback(JalnorenLogin),
                MemberAutoLoginSwitchCallback(JalnorenLogin)
            )
        }

    }
}
