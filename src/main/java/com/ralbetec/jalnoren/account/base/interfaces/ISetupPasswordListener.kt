/*
 * Reports only that the dialog was dismissed, not whether a password was set.
 */
package com.ralbetec.jalnoren.account.base.interfaces

/**
 * 设置密码的对话框关闭时
 */
interface ISetupPasswordListener {
    fun dismiss()
}
