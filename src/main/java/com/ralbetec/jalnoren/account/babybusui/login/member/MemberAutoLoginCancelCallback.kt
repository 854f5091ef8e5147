/*
 * No-argument callback, usable as () -> Unit, that cancels the held login.
 */
package com.ralbetec.jalnoren.account.babybusui.login.member

import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin

/**
 * 会员登录组的本机号一键登录回调：关闭一键登录：取消登录
 */
class MemberAutoLoginCancelCallback(private val login: JalnorenLogin) : () -> Unit {

    override fun invoke() = login.loginCancel()
}
