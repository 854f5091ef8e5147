/*
 * Base for login dialogs that passes navigation and outcomes to JalnorenLogin. Page switches close
 * this dialog through closeDialog and leave the flow open. Cancel, success, back and dismiss all
 * end in loginEnd, which closes the window and reports onEnd. Setting isPasswordDialog makes show
 * and dismiss also notify PasswordDialogCallback.
 */
package com.ralbetec.jalnoren.account.babybusui.login.base

import android.content.Context

import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.core.PasswordDialogCallback
import com.ralbetec.jalnoren.account.core.base.BaseDialog
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog
import com.ralbetec.jalnoren.base.proxy.LogUtil

abstract class BaseAccountDialog(context: Context) : BaseDialog(context) {
    val loadingDialog = LoadingDialog(context)
    var isPasswordDialog = false

    /**
     * Each show method closes only this window, leaving the flow open, then asks JalnorenLogin for
     * the next page.
     */
    fun showLogin() {
        closeDialog()
        JalnorenLogin.showLogin()
    }

    fun showSmsLogin() {
        closeDialog()
        JalnorenLogin.showSmsLogin()
    }

    fun showSmsCheck(phone: String) {
        closeDialog()
        JalnorenLogin.showSmsCheck(phone)
    }

    fun showForgetPassword() {
        closeDialog()
        JalnorenLogin.showForgetPassword()
    }

    fun showBindThirdAccountDialog(thirdLoginDataBean: ThirdLoginDataBean) {
        closeDialog()
        JalnorenLogin.showThirdBind(thirdLoginDataBean)
    }

    fun loginCancel() {
        LogUtil.e(
            "Account",
            "loginCancel"
        )
        // Cancel is reported before dismiss, so listeners see cancel and then onEnd.
        JalnorenLogin.cancel()
        dismiss()
    }

    fun loginSucceed() {
        LogUtil.e(
            "Account",
            "loginSucceed"
        )
        JalnorenLogin.success()
        dismiss()
    }

    fun loginEnd() {
        LogUtil.e(
            "Account",
            "loginEnd"
        )
        // Calls BaseDialog.dismiss directly, because calling the overridden dismiss here would
        // loop back into loginEnd.
        super.dismiss()
        JalnorenLogin.onEnd()
    }

    // Closes this dialog without ending the login flow
    open fun closeDialog() {
        LogUtil.e(
            "Account",
            "closeDialog"
        )
        // Bypasses the overridden dismiss, so neither onEnd nor the password page-hide callback
        // runs.
        super.dismiss()
    }

    override fun onBackPressed() {
        LogUtil.e(
            "Account",
            "onBackPressed"
        )
        loginCancel()
    }

    override fun show() {
        LogUtil.e(
            "Account",
            "show"
        )
        // isPasswordDialog must be set before show for the page-show callback to fire.
        if (isPasswordDialog) {
            PasswordDialogCallback.onPageShow()
        }
        super.show()
    }

    override fun dismiss() {
        LogUtil.e(
            "Account",
            "dismiss"
        )
        if (isPasswordDialog) {
            PasswordDialogCallback.onPageHide()
        }
        // Any dismiss, including the ones from loginCancel and loginSucceed, ends the login flow
        // through loginEnd.
        loginEnd()
    }
}
