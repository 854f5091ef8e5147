/*
 * Entry point for plugins. getInstance looks up the module registered as "SDK_DebugSystem" on
 * every call and falls back to DefaultDebugSystem when none is found.
 */
package com.ralbetec.jalnoren.ds.base

import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.ds.base.base.DefaultDebugSystem
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem

/**
 * <p>调试系统入口：调试系统组件已注册时返回它，否则返回忽略一切注册的默认实现</p>
 */
object DebugSystemManager {

    @JvmStatic
    fun getInstance(): IDebugSystem =
        ModuleManager.getModule("SDK_DebugSystem", IDebugSystem::class.java) ?: DefaultDebugSystem
}
