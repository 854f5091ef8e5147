/*
 * Looks up a plugin object by name in ModuleManager, and callers cast the result. A null or empty
 * name returns null without a lookup. Only getPlugin logs a miss, at info level.
 */
package com.jalnoren.utils

import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 按名称取插件的实现（插件以名称注册在 ModuleManager 中）
 */
object PluginUtil {

    /**
     * 插件不存在时记一条日志并返回 null
     */
    @JvmStatic
    fun getPlugin(name: String?): Any? {
        val plugin = getPluginWithoutCheck(name)
        if (plugin == null) {
            LogUtil.i("PluginUtil", "plugin not found: $name")
        }
        return plugin
    }

    @JvmStatic
    fun getPluginWithoutCheck(name: String?): Any? {
        if (name.isNullOrEmpty()) return null
        return ModuleManager.getModule(name)
    }
}
