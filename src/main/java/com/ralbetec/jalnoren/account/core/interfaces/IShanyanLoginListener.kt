/*
 * Result callbacks of the one-key login; swith asks the caller to fall back to another login
 * method.
 */
package com.ralbetec.jalnoren.account.core.interfaces

/**
 * 本机号一键登录的结果：拿到运营商令牌、失败（结果码与说明）、出错、取消、换其他方式登录
 */
interface IShanyanLoginListener {

    fun succeed(token: String)

    fun fail(msg: String)

    fun error(msg: String)

    fun cancel()

    fun swith()
}
