package com.ralbetec.jalnoren.account.core.interfaces

import android.content.Context

/**
 * 本机号一键登录模块
 */
interface IShanyanLoginModule {

    /** 预取本机号码 */
    fun getPhoneInfo()

    /** 打开一键登录页；没有本机号码时直接换其他方式（swith） */
    fun autoLogin(context: Context, style: Int, listener: IShanyanLoginListener)
}
