package com.ralbetec.jalnoren.account.core.interfaces

/**
 * 本机号一键登录的结果：拿到运营商令牌、失败（错误码）、出错、取消、换其他方式登录
 */
interface IShanyanLoginListener {

    fun succeed(token: String)

    fun fail(code: Int)

    fun error(msg: String)

    fun cancel()

    fun swith()
}
