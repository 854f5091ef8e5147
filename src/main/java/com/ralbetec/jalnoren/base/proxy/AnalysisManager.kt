package com.ralbetec.jalnoren.base.proxy

import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.base.interfaces.IAnalysis
import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis

/**
 * 统计代理：交给注册为 [MODULE_NAME] 的统计管理模块，模块不存在时什么也不做
 */
object AnalysisManager {

    const val MODULE_NAME = "SDK_AnalysisManager"

    private fun module(): IAnalysis? = ModuleManager.getModule(MODULE_NAME, IAnalysis::class.java)

    /**
     * 记录事件，可带一个标签（ev1）与一个值（ev2）
     */
    @JvmStatic
    @JvmOverloads
    fun recordEvent(session: String?, ev1: String? = null, ev2: String? = null) {
        module()?.recordEvent(session, ev1, ev2)
    }

    /**
     * 经分统计模块；不存在时返回一个什么也不做的实现
     */
    @JvmStatic
    fun aiolos(): IBaseAiolosAnalysis = module()?.aiolos() ?: NONE

    private val NONE = object : IBaseAiolosAnalysis {
        override fun recordEvent(eventId: String?) {}
        override fun recordEvent(eventId: String?, tag: String?) {}
        override fun recordEvent(eventId: String?, tag: String?, msg: String?) {}
        override fun startEvent(eventId: String?) {}
        override fun endEvent(eventId: String?) {}
        override fun viewActivating(viewName: String?) {}
        override fun setCS(key: String?, value: String?) {}
    }
}
