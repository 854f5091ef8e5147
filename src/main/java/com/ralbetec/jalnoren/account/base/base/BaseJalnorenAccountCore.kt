package com.ralbetec.jalnoren.account.base.base

/**
 * 本应用账号服务的内核
 */
abstract class BaseJalnorenAccountCore : BaseAccountCore()
