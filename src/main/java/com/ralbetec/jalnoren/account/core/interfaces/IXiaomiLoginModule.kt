package com.ralbetec.jalnoren.account.core.interfaces

/**
 * 小米帐号登录模块（模块名 xiaomiLogin）
 */
interface IXiaomiLoginModule : IThirdAccountModule
