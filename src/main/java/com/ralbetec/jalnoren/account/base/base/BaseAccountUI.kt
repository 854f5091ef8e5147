package com.ralbetec.jalnoren.account.base.base

/**
 * 账号页面；DEFAULT 没有登录界面（登录即结束）
 */
open class BaseAccountUI {

    open fun login(): BaseLogin = BaseLogin.NoLogin

    companion object {
        @JvmField
        val DEFAULT = BaseAccountUI()
    }
}
