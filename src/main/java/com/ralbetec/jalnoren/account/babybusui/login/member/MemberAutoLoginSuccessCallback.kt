/*
 * No-argument callback, usable as () -> Unit, that ends the held login as successful.
 */
package com.ralbetec.jalnoren.account.babybusui.login.member

import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin

/**
 * 会员登录组的本机号一键登录回调：一键登录成功：登录结束
 */
class MemberAutoLoginSuccessCallback(private val login: JalnorenLogin) : () -> Unit {

    override fun invoke() = login.loginSuccess()
}
