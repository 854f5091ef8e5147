/*
 * Requests an SMS code through a SmsCodePersonalCenterPresenter with no view. The outcome is shown
 * as a long toast before the optional callback runs.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack
import com.ralbetec.android.account.personalcenter.mvp.persent.SmsCodePersonalCenterPresenter
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * 发送短信验证码，结果以 toast 提示
 */
object SmsCodeBusiness {

    fun sendCode(phone: String, funSuccess: (() -> Unit)?, funFail: ((String) -> Unit)?) {
        SmsCodePersonalCenterPresenter(null).sendSmsCaptcha(phone, object : ISmsCodeCallBack {
            override fun sendSmsCodeSuccess(msg: String?) {
                // A null or empty server message falls back to a fixed sent text.
                ToastUtil.showToastLong(if (msg.isNullOrEmpty()) "验证码已发送" else msg)
                funSuccess?.invoke()
            }

            override fun fullErrorInfo(error: ErrorEntity) {
                // The same message shown in the toast goes to funFail, with a fixed text when the
                // server gave none.
                val msg = error.errMsg ?: "验证码发送失败"
                ToastUtil.showToastLong(msg)
                funFail?.invoke(msg)
            }
        })
    }
}
