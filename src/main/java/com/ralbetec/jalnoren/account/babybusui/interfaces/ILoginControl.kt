/*
 * Declares the callbacks a login flow controller receives: lifecycle events (start, cancel,
 * success, end) and requests to open each login page.
 */
package com.ralbetec.jalnoren.account.babybusui.interfaces

import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean

interface ILoginControl {
    fun onStart()

    fun cancel()

    fun onEnd()

    fun success()

    fun showAutoLogin()

    fun showLogin()

    fun showSmsLogin()

    fun showSmsCheck(phone: String?)

    fun showForgetPassword()

    fun showThirdBind(data: ThirdLoginDataBean?)

    /**
     * The body is empty, so implementers need not handle config changes.
     */
    fun onChangeConfig(@ILoginListener.ConfigType configType: Int, isSuccess: Boolean) {

    }
}
