/*
 * Builds analytics beans for logins opened from games; the source name is fixed and the caller
 * supplies the location.
 */
package com.ralbetec.jalnoren.account.base.manager

import com.ralbetec.jalnoren.account.base.bean.LoginAnalyticsBean

object LoginAnalyticsManager {

    /**
     * 游戏（路由）打开的登录：入口名称统一为“游戏”，位置由调用方给出
     */
    @JvmStatic
    fun createLoginAnalytics(location: String?): LoginAnalyticsBean {
        return LoginAnalyticsBean(location, "游戏")
    }
}
