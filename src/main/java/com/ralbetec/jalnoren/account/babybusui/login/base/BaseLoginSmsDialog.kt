/*
 * Runs SMS-code and third-party login for an account dialog. Each network call shows the loading
 * dialog first and dismisses it in every callback. Successful logins end in loginSucceed(), and
 * failures toast the message they receive. A third-party authorization that still needs an account
 * closes this dialog, auto-logs in, and then binds the account or opens a bind dialog. Whenever
 * the dialog is closed or dismissed, the SendCodeUtil countdown is released.
 */
package com.ralbetec.jalnoren.account.babybusui.login.base

import android.app.Activity
import android.content.Context

import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.SmsCodeBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.ThirdAccountBusiness
import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.base.AccountConfig
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.utils.SendCodeUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

abstract class BaseLoginSmsDialog(context: Context) : BaseAccountDialog(context) {
    /**
     * 短信验证码登录
     */
    fun smsLogin(phone: String, code: String) {
        loadingDialog.show("登录中")
        LoginBusiness.smsLogin(phone, code,
            {
                loadingDialog.dismiss()
                ToastUtil.showToastLong("登录成功")
                loginSucceed()
            }, {
                loadingDialog.dismiss()
                ToastUtil.showToastLong(it)
            })
    }

    /**
     * Receives the countdown's enabled flag and label, and does nothing unless a subclass
     * overrides it to update its code button.
     */
    open fun changeCodeText(isEnabled: Boolean, text: String) {}

    /**
     * 发送验证码
     */
    fun sendCode(phone: String) {
        // The countdown starts before the request is sent and runs whatever the send result is.
        SendCodeUtil.startCountdown(::changeCodeText)
        SmsCodeBusiness.sendCode(phone, null, {})
    }

    fun thirdLogin() {
        // If JalnorenLogin holds no activity, nothing happens and no callback runs.
        JalnorenLogin.activity?.let {
            // The loading dialog is shown only when Huawei login is available, but every callback
            // still dismisses it.
            if (HuaweiLoginManager.isAvailable()) loadingDialog.show("登录中")
            ThirdAccountBusiness.thirdLogin(it, {
                CommonAnalytics.sendThirdLoginAuthorization("成功")
                loadingDialog.dismiss()
                ToastUtil.showToastLong("登录成功")
                loginSucceed()
            }, {
                CommonAnalytics.sendThirdLoginAuthorization("失败")
                loadingDialog.dismiss()
                ToastUtil.showToastLong(it)
            }, {
                CommonAnalytics.sendThirdLoginAuthorization("成功")
                loadingDialog.dismiss()
                closeDialog()
                ToastUtil.showToastLong("授权成功，请绑定帐号")
                bindThirdLogin(it)
            })
        }
    }

    private fun bindThirdLogin(data: ThirdLoginDataBean) {
        // A missing login or style falls back to style 0.
        AutoLoginManager.autoLogin(context, AccountConfig.getShanyanLoginStyle(JalnorenLogin.login?.style ?: 0),
            {
                ToastUtil.showToastLong("登录成功")
                bindThirdAccount(data)
            }, { loginEnd() }, { loginCancel() }, {
                showBindThirdAccountDialog(data)
            })
    }

    private fun bindThirdAccount(data: ThirdLoginDataBean) {
        loadingDialog.show("绑定中")
        ThirdAccountBusiness.bindThirdAccount(data, {
            ToastUtil.showToastLong("绑定成功")
            loadingDialog.dismiss()
            loginSucceed()
        }, {
            // A failed bind still ends in loginSucceed(); only the toast differs.
            ToastUtil.showToastShort("绑定失败，请手动绑定帐号")
            loadingDialog.dismiss()
            loginSucceed()
        })
    }

    /**
     * 关闭dialog
     */
    override fun closeDialog() {
        SendCodeUtil.release()
        super.closeDialog()
    }

    /**
     * 销毁dialog
     */
    override fun dismiss() {
        SendCodeUtil.release()
        super.dismiss()
    }
}
