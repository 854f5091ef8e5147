/*
 * Implements the login dialog group by opening, for each step, the matching dialog on
 * JalnorenLogin.activity. Every method reads that activity at call time and does nothing when it
 * is null. Auto login goes through AutoLoginManager, with outcomes routed to JalnorenLogin
 * callbacks.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqymember

import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.interfaces.ILoginDialogGroup
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog

/**
 * Description:未登录界面的Dialog组
 */
class HqyMemberLoginGroup : ILoginDialogGroup {

    var loadingDialog: LoadingDialog? = null

    /**
     * Does nothing when there is no current activity; 9 is passed through unchanged, and the four
     * callbacks route each outcome back to JalnorenLogin.
     */
    override fun showAutoLogin() {
        JalnorenLogin.activity?.let {
            AutoLoginManager.autoLogin(it, 9,
                    JalnorenLogin::loginSuccess, JalnorenLogin::loginFailResult,
                    JalnorenLogin::loginCancel, JalnorenLogin::recordLogin)
        }
    }

    override fun showThirdBind(data: ThirdLoginDataBean) {
        // Every call builds and shows a new dialog instance, without checking whether one is
        // already open.
        JalnorenLogin.activity?.let { HqyMemberBindThirdAccountDialog(it, data).show() }
    }

    override fun showSmsCheck(phone: String) {
        JalnorenLogin.activity?.let { HqyMemberSmsCheckDialog(it, phone).show() }
    }

    override fun showLogin() {
        JalnorenLogin.activity?.let { HqyMemberLoginDialog(it).show() }
    }

    override fun showForgetPassword() {
        JalnorenLogin.activity?.let { HqyMemberForgetPasswordDialog(it).show() }
    }

    override fun showSmsLogin() {
        JalnorenLogin.activity?.let { HqyMemberLoginSmsDialog(it).show() }
    }
}
