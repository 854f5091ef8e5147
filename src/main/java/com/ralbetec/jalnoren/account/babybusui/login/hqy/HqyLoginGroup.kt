/*
 * Opens the right Hqy dialog for each login scene asked for through ILoginDialogGroup. Each dialog
 * is built on JalnorenLogin.activity, read at call time. Auto-login goes to AutoLoginManager,
 * which gets JalnorenLogin's functions as callbacks so it can report success or cancel, or move on
 * to the login and SMS login dialogs. Each call makes a new dialog instance.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqy

import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.interfaces.ILoginDialogGroup
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog

/**
 * 登录弹窗组
 */
class HqyLoginGroup : ILoginDialogGroup {
    var loadingDialog: LoadingDialog? = null

    //自动登录
    override fun showAutoLogin() {
        // Every dialog here needs the current activity; when JalnorenLogin.activity is null nothing
        // is shown and no callback fires.
        JalnorenLogin.activity?.apply {
            // The four function references are passed unbound, so the callbacks always reach
            // JalnorenLogin's current state, not a copy.
            AutoLoginManager.autoLogin(this, 7, JalnorenLogin::loginSuccess, JalnorenLogin::showLogin, JalnorenLogin::showSmsLogin, JalnorenLogin::loginCancel)
        }
    }

    /**
     * 第三方账号绑定手机号弹窗
     */
    override fun showThirdBind(data: ThirdLoginDataBean) {
        JalnorenLogin.activity?.apply {
            // Calling this twice shows two dialogs, because nothing here closes or reuses an
            // earlier one.
            HqyBindThirdAccountDialog(this, data).show()
        }
    }

    /**
     * 短信验证码弹窗
     * @param phone 手机号
     */
    override fun showSmsCheck(phone: String) {
        JalnorenLogin.activity?.apply {
            // The phone number goes to the dialog exactly as received.
            HqySmsCheckDialog(this, phone).show()
        }
    }


    /**
     * 场景：登录弹窗
     */
    override fun showLogin() {
        JalnorenLogin.activity?.apply {
            // A new HqyLoginDialog is created for each request.
            HqyLoginDialog(this).show()
        }
    }

    /**
     * 场景：忘记密码弹窗
     */
    override fun showForgetPassword() {
        JalnorenLogin.activity?.apply {
            // Like the other scenes, this does nothing when no activity is set.
            HqyForgetPasswordDialog(this).show()
        }
    }

    /**
     * 场景：短信登录弹窗
     */
    override fun showSmsLogin() {
        JalnorenLogin.activity?.apply {
            // This is the dialog defined in HqyLoginSmsDialog.
            HqyLoginSmsDialog(this).show()
        }
    }
}
