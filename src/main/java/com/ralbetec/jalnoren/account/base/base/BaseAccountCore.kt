/*
 * Overridable account core. By default it hands out the DEFAULT data and business objects and
 * fails every sync, so callers work even without a real account.
 */
package com.ralbetec.jalnoren.account.base.base

/**
 * 账号内核：账号数据与业务；DEFAULT 没有账号（同步即失败）
 */
open class BaseAccountCore {

    open fun getAccountData(): BaseAccountData = BaseAccountData.DEFAULT

    open fun getBusiness(): BaseBusiness = BaseBusiness.DEFAULT

    /** 与服务端同步账号数据 */
    open fun synAccountData(funSuccess: (() -> Unit)? = null, funFail: (() -> Unit)? = null) {
        funFail?.invoke()
    }

    companion object {
        @JvmField
        val DEFAULT = BaseAccountCore()
    }
}
