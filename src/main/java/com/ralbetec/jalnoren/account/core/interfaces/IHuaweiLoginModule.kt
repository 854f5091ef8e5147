package com.ralbetec.jalnoren.account.core.interfaces

/**
 * 华为帐号登录模块（模块名 huaweiLogin）
 */
interface IHuaweiLoginModule : IThirdAccountModule
