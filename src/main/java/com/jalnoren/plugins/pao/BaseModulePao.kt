/*
 * Subclasses name the plugin and supply a fallback, which is built lazily at most once.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.utils.PluginUtil

/**
 * 有默认实现的插件代理：插件存在时用插件，否则用 [createDefaultModule]
 */
abstract class BaseModulePao<T> {

    abstract fun getModuleName(): String

    abstract fun createDefaultModule(): T

    private val defaultModule: T by lazy { createDefaultModule() }

    @Suppress("UNCHECKED_CAST")
    val module: T
        get() = (PluginUtil.getPluginWithoutCheck(getModuleName()) as? T) ?: defaultModule
}
