/*
 * Logout outcome; fail carries the message from the logout business.
 */
package com.ralbetec.jalnoren.account.base.interfaces

/**
 * 退出登录的结果
 */
interface ILogoutListener {
    fun success()

    fun fail(msg: String)
}
