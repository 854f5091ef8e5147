package com.ralbetec.jalnoren.account.base.bean

/**
 * 登录统计：入口所在的页面（location）与入口名称（source）
 */
class LoginAnalyticsBean(val location: String?, val source: String?)
