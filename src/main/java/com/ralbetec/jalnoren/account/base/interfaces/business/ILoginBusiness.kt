/*
 * Logout contract, plus a DEFAULT that fails at once with a not-implemented message and leaves any
 * stored user untouched.
 */
package com.ralbetec.jalnoren.account.base.interfaces.business

/**
 * 登录业务
 */
interface ILoginBusiness {

    /**
     * 退出登录：清除本地的用户
     */
    fun logout(funSuccess: (() -> Unit)?, funFail: ((errorMsg: String) -> Unit)?)

    object DEFAULT : ILoginBusiness {
        override fun logout(funSuccess: (() -> Unit)?, funFail: ((errorMsg: String) -> Unit)?) {
            funFail?.invoke("未实现")
        }
    }
}
