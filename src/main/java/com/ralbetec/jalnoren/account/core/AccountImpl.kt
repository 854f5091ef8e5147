package com.ralbetec.jalnoren.account.core

import com.ralbetec.jalnoren.account.base.base.BaseAccount

/**
 * 基础账号模块（AccountModule）的实现
 */
object AccountImpl : BaseAccount()
