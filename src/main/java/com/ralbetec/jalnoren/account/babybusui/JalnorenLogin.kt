/*
 * Runs one login session at a time as a singleton: build() creates a fresh Login holder, the
 * chained setters fill it in, and start(activity) picks a dialog group from the style. Start then
 * fires onStart and shows the auto-login dialog. The show methods forward to that group. success
 * and cancel notify the listener and send analytics. onEnd notifies the listener and drops the
 * session, so setters or show calls made before build() or after onEnd do nothing.
 */
package com.ralbetec.jalnoren.account.babybusui

import android.app.Activity
import com.ralbetec.jalnoren.account.jalnoren.analysis.LoginAnalytics
import com.ralbetec.jalnoren.account.babybusui.interfaces.ILoginControl
import com.ralbetec.jalnoren.account.babybusui.interfaces.ILoginDialogGroup
import com.ralbetec.jalnoren.account.babybusui.login.home.HomeLoginGroup
import com.ralbetec.jalnoren.account.babybusui.login.hqymember.HqyMemberLoginGroup
import com.ralbetec.jalnoren.account.babybusui.login.member.MemberLoginGroup
import com.ralbetec.jalnoren.account.babybusui.login.normal.NormalLoginGroup
import com.ralbetec.jalnoren.account.base.base.BaseLogin
import com.ralbetec.jalnoren.account.base.bean.LoginAnalyticsBean
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.base.proxy.LogUtil

object JalnorenLogin : BaseLogin(), ILoginControl {

    /**
     * Current session state, null before build() and after onEnd; every member below reads through
     * it with safe calls.
     */
    var login: Login? = null

    override fun onChangeConfig(@ILoginListener.ConfigType type: Int, value: Boolean) {
        // Explicitly uses ILoginControl's implementation rather than BaseLogin's.
        super<ILoginControl>.onChangeConfig(type, value)

    }

    /**
     * Null whenever there is no session or start has not been called yet.
     */
    val activity: Activity?
        get() = login?.activity

    fun build(): BaseLogin {
        // Replaces any earlier session, so its listener, analytics and style are discarded and
        // style resets to 1.
        login = Login()
        return this
    }

    /**
     * Has no effect until build() has run, but still returns this so chains keep working.
     */
    override fun setStyle(style: Int): BaseLogin {
        login?.style = style
        return this
    }

    override fun setListener(listener: ILoginListener?): BaseLogin {
        login?.listener = listener
        return this
    }

    override fun setAnalytics(analytics: LoginAnalyticsBean?): BaseLogin {
        login?.analytics = analytics

        return this
    }

    override fun start(activity: Activity) {
        // Stored before the style check, so even the unknown-style path below has an activity for
        // onEnd to clear.
        login?.activity = activity

        // Pick the dialog group for the configured style; unknown styles end the login
        when (login?.style) {
            1 -> login?.loginDialogGroup = NormalLoginGroup()
            2 -> login?.loginDialogGroup = MemberLoginGroup()
            3 -> login?.loginDialogGroup = HomeLoginGroup()
            4 -> login?.loginDialogGroup = HqyMemberLoginGroup()

            else -> {
                // For example, style 0 or 5 lands here: the listener gets onEnd and the session is
                // dropped before onStart ever runs. A null session also lands here, and onEnd then
                // does nothing.
                onEnd()

                return
            }
        }

        // The listener and exposure analytics fire before the first dialog is shown.
        onStart()
        showAutoLogin()
    }

    override fun onEnd() {
        LogUtil.e("Account", "Login onEnd")
        // Guarded by the session, so a second onEnd neither notifies the listener again nor fails.
        login?.let {
            it.listener?.onEnd()
            it.activity = null
            login = null
        }
    }

    override fun cancel() {
        LogUtil.e("Account", "Login cancel")
        // Does not end the session; onEnd still has to be called to clear it.
        login?.listener?.cancel()
        login?.analytics?.let {
            LoginAnalytics.sendLoginClose(it.source, it.location)
        }
    }

    override fun onStart() {
        LogUtil.e("Account", "Login onStart")
        login?.listener?.onStart()
        // Analytics are optional; without a bean only the listener is told.
        login?.analytics?.let {
            LoginAnalytics.sendLoginExposure(it.source, it.location)
        }
    }

    /**
     * Like cancel, this leaves the session in place.
     */
    override fun success() {
        LogUtil.e("Account", "Login success")
        login?.listener?.success()
        login?.analytics?.let {
            LoginAnalytics.sendLoginSuccess(it.source, it.location)
        }
    }

    override fun showAutoLogin() {
        // Does nothing until start has chosen a dialog group.
        login?.loginDialogGroup?.showAutoLogin()
    }

    override fun showLogin() {
        login?.loginDialogGroup?.showLogin()
    }

    override fun showSmsLogin() {
        login?.loginDialogGroup?.showSmsLogin()
    }

    override fun showSmsCheck(phone: String?) {
        login?.loginDialogGroup?.showSmsCheck(phone)
    }

    override fun showForgetPassword() {
        login?.loginDialogGroup?.showForgetPassword()
    }

    override fun showThirdBind(data: ThirdLoginDataBean?) {
        login?.loginDialogGroup?.showThirdBind(data)
    }

    /**
     * Mutable holder for one session; its default style of 1 selects NormalLoginGroup.
     */
    class Login {
        var activity: Activity? = null
        var listener: ILoginListener? = null
        var style: Int = 1
        var loginDialogGroup: ILoginDialogGroup? = null
        var analytics: LoginAnalyticsBean? = null
    }
}
