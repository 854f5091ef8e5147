/*
 * Process-wide expired flag; anyone can read it, but it changes only through setLoginHasExpired.
 */
package com.ralbetec.jalnoren.account.jalnoren

/**
 * 账号状态：登录是否已过期（服务端要求重新登录时为 true，登录状态变化后复位）
 */
object CommonAccountConfig {

    var loginHasExpired = false
        private set

    @JvmStatic
    fun setLoginHasExpired(expired: Boolean) {
        loginHasExpired = expired
    }
}
