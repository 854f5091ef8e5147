package com.ralbetec.jalnoren.account.base.interfaces

/**
 * 账号登录状态的监听
 */
interface IAccountListener {

    /**
     * @param isLogin  现在是否已登录
     * @param isChange 登录状态是否有变化
     */
    fun loginStateChange(isLogin: Boolean, isChange: Boolean)
}
