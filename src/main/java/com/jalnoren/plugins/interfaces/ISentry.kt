/*
 * Two entry points, one per error source; both accept a null message.
 */
package com.jalnoren.plugins.interfaces

/**
 * 描述：Sentry 插件接口（游戏脚本与引擎错误上报）
 */
interface ISentry {

    fun caughtLuaError(error: String?)

    fun caughtU3dError(error: String?)
}
