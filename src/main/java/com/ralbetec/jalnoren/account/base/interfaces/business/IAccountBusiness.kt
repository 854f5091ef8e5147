/*
 * Account data operations that report asynchronously through optional callbacks; a callback passed
 * as null is simply not notified.
 */
package com.ralbetec.jalnoren.account.base.interfaces.business

/**
 * 账号数据业务
 */
interface IAccountBusiness {

    /** 启动时读回本地账号数据 */
    fun initAccountData()

    /** 清除用户数据（退出登录） */
    fun clearUserData(funSuccess: (() -> Unit)?, funFail: ((errorMsg: String) -> Unit)?)

    /** 与服务端同步账号数据（自动登录） */
    fun synAccountData(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?)

    /** 把本地改过的账号数据提交到服务端 */
    fun submitAccountData(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?)

    /**
     * Used when no core supplies a business. init does nothing; clear, sync and submit fail at
     * once, clear with a not-implemented message, and no data is touched.
     */
    object DEFAULT : IAccountBusiness {
        override fun initAccountData() {}

        override fun clearUserData(funSuccess: (() -> Unit)?, funFail: ((errorMsg: String) -> Unit)?) {
            funFail?.invoke("未实现")
        }

        override fun synAccountData(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
            funFail?.invoke()
        }

        override fun submitAccountData(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
            funFail?.invoke()
        }
    }
}
