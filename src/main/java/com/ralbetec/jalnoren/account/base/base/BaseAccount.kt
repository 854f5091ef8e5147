/*
 * Empty open base type for the account module; DEFAULT is one shared plain instance.
 */
package com.ralbetec.jalnoren.account.base.base

/**
 * 基础账号模块（SDK_ACCOUNT_BASE）的实现类型
 */
open class BaseAccount {

    companion object {
        @JvmField
        val DEFAULT = BaseAccount()
    }
}
