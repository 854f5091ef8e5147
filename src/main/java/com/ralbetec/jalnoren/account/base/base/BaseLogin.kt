/*
 * A login session built by chaining setStyle, setListener and setAnalytics, then start. Results
 * from the one-key flow and the login pages come in through the fixed helpers. Success and cancel
 * run the subclass hook and then onEnd; a failure or a switch of method opens the SMS page.
 * NoLogin serves when no login UI exists.
 */
package com.ralbetec.jalnoren.account.base.base

import android.app.Activity
import com.jalnoren.app.App
import com.ralbetec.jalnoren.account.base.bean.LoginAnalyticsBean
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 一次登录：样式、监听、统计，start 打开登录界面。
 * 本机号一键登录（AutoLoginManager）与第三方入口按结果回到这里的各个出口。
 */
abstract class BaseLogin {

    abstract fun setStyle(style: Int): BaseLogin

    abstract fun setListener(listener: ILoginListener?): BaseLogin

    abstract fun setAnalytics(analytics: LoginAnalyticsBean?): BaseLogin

    abstract fun start(activity: Activity)

    open fun onChangeConfig(@ILoginListener.ConfigType type: Int, value: Boolean) {}

    abstract fun success()

    abstract fun cancel()

    abstract fun onEnd()

    abstract fun showLogin()

    abstract fun showSmsLogin()

    /** 登录成功，本次登录结束 */
    fun loginSuccess() {
        success()
        // success runs before onEnd, so the result hook always fires ahead of the end hook.
        onEnd()
    }

    /** 用户取消，本次登录结束 */
    fun loginCancel() {
        cancel()
        onEnd()
    }

    /** 一键登录失败：改用短信验证码登录 */
    fun loginFailResult() {
        showSmsLogin()
    }

    /** 换一种方式登录：短信验证码登录 */
    fun recordLogin() {
        showSmsLogin()
    }

    fun autoLoginSuccess() = loginSuccess()

    fun autoLoginFailed() = loginFailResult()

    fun autoLoginCancel() = loginCancel()

    /** 第三方帐号在短信登录页上登录（页面上有其入口） */
    fun huaweiLogin() = showSmsLogin()

    fun xiaomiLogin() = showSmsLogin()

    fun showPrivacyAgreement() {
        // Opens agreement 1 on whatever activity App reports as current; showUserAgreement does
        // the same with 2.
        AgreementManager.get().showAgreement(1).show(App.get().curAct)
    }

    fun showUserAgreement() {
        AgreementManager.get().showAgreement(2).show(App.get().curAct)
    }

    /** 没有登录界面时：不打开任何页面，直接结束 */
    internal object NoLogin : BaseLogin() {
        private var listener: ILoginListener? = null
        override fun setStyle(style: Int) = this
        override fun setListener(listener: ILoginListener?): BaseLogin {
            this.listener = listener
            return this
        }
        override fun setAnalytics(analytics: LoginAnalyticsBean?) = this
        /**
         * start opens nothing and goes straight to onEnd, so the listener gets onEnd without
         * success or cancel.
         */
        override fun start(activity: Activity) = onEnd()
        override fun success() {}
        override fun cancel() {}
        override fun onEnd() {
            listener?.onEnd()
            // NoLogin is one shared object, so the listener is cleared after onEnd; this keeps the
            // object from holding it or notifying it again.
            listener = null
        }
        override fun showLogin() {}
        override fun showSmsLogin() {}
    }
}
