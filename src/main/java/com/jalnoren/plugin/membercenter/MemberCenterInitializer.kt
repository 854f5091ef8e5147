/*
 * Stateless object; each init call only forwards to MemberCenterPlugin.register.
 */
package com.jalnoren.plugin.membercenter

/**
 * 会员中心组件的初始化（首页创建后）：注册调试页面
 */
object MemberCenterInitializer {

    fun init() {
        MemberCenterPlugin.register()
    }
}
