/*
 * No-argument callback, usable as () -> Unit, that calls recordLogin on the held login.
 */
package com.ralbetec.jalnoren.account.babybusui.login.member

import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin

/**
 * 会员登录组的本机号一键登录回调：换其他方式：验证码登录
 */
class MemberAutoLoginSwitchCallback(private val login: JalnorenLogin) : () -> Unit {

    override fun invoke() = login.recordLogin()
}
