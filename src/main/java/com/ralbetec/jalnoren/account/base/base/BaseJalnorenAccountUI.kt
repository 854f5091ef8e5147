package com.ralbetec.jalnoren.account.base.base

/**
 * 本应用的账号页面
 */
abstract class BaseJalnorenAccountUI : BaseAccountUI()
