/*
 * Adds third-party account binding to the account dialogs. The phone-and-code bindThirdAccount
 * first logs in by SMS and then binds the third-party data. Either bind result finishes the login
 * as a success. sendCode runs a countdown that subclasses display through changeCodeText, and the
 * countdown is released on both ways of closing.
 */
package com.ralbetec.jalnoren.account.babybusui.login.base

import android.content.Context

import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.SmsCodeBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.ThirdAccountBusiness
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.utils.SendCodeUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

abstract class BaseBindThirdAccountDialog(context: Context) : BaseAccountDialog(context) {

    //绑定第三方账号
    fun bindThirdAccount(phone: String, code: String, thirdLoginData: ThirdLoginDataBean) {
        loadingDialog.show("登录中")
        LoginBusiness.smsLogin(phone, code, {
            loadingDialog.dismiss()
            ToastUtil.showToastLong("登录成功")
            // Binding starts only after the SMS login succeeds; a login failure shows its message
            // and keeps the dialog open.
            bindThirdAccount(thirdLoginData)
        }, {
            loadingDialog.dismiss()
            ToastUtil.showToastLong(it)
        })
    }

    //绑定第三方账号
    fun bindThirdAccount(data: ThirdLoginDataBean) {
        loadingDialog.show("绑定中")
        ThirdAccountBusiness.bindThirdAccount(data, {
            loadingDialog.dismiss()
            ToastUtil.showToastLong("绑定成功")
            loginSucceed()
        }, {
            loadingDialog.dismiss()
            ToastUtil.showToastShort("绑定失败，请手动绑定帐号")
            // A failed bind still finishes the flow as a success, after asking the user to bind
            // manually.
            loginSucceed()
        })
    }

    fun sendCode(phone: String) {
        // The countdown starts before the request and the send result is ignored, so a failed send
        // still runs the countdown.
        SendCodeUtil.startCountdown(this::changeCodeText)
        SmsCodeBusiness.sendCode(phone, null) { }
    }

    override fun closeDialog() {
        // closeDialog skips the overridden dismiss, so the countdown must be released here too.
        SendCodeUtil.release()
        super.closeDialog()
    }

    override fun dismiss() {
        SendCodeUtil.release()
        super.dismiss()
    }

    /**
     * This is a no-op by default; subclasses override it to show the countdown text and enabled
     * state.
     */
    open fun changeCodeText(isEnabled: Boolean, text: String) {}
}
