/*
 * Holds the listener set by ShanyanLoginImpl.autoLogin and forwards the login page's outcome to
 * it.
 */
package com.ralbetec.jalnoren.account.shanyan

import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener

/**
 * 本机号登录页的结果交给发起这次一键登录的监听（每次登录只回调一次）
 */
object ShanyanLoginCallback {

    var listener: IShanyanLoginListener? = null

    /**
     * Clears the field while returning the old value, so a second outcome for the same attempt
     * finds null and is dropped.
     */
    private fun take(): IShanyanLoginListener? = listener.also { listener = null }

    fun succeed(token: String) {
        take()?.succeed(token)
    }

    fun fail(msg: String) {
        take()?.fail(msg)
    }

    fun error(msg: String) {
        take()?.error(msg)
    }

    fun cancel() {
        take()?.cancel()
    }

    fun swith() {
        take()?.swith()
    }
}
