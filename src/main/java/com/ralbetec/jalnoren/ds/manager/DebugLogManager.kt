/*
 * Mirrors the app's logging into the debug console by replacing the registered log module with a
 * wrapper. init looks up the log module and wraps its implementation in DebugLog. It then
 * registers a module that reports the old module's name, versions, description and dependencies.
 * DebugLog records each call as a MessageLog in DebugSystemConfig's log list and then forwards the
 * call unchanged.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.base.modules.IBBLog
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.data.MessageLog

/**
 * <p>收集应用日志：日志组件的每条 log 也记入控制台的“应用日志”（级别、标签、内容）</p>
 */
object DebugLogManager {

    fun init() {
        // Returns without change when no log module is registered or its implementation is not an
        // IBBLog.
        val module = ModuleManager.getBaseModule(LogUtil.MODULE_NAME) as? BBModule<*> ?: return
        val log = module.moduleImpl as? IBBLog ?: return
        // When the module already holds a DebugLog, calling init again does not wrap the logger a
        // second time.
        if (log is DebugLog) return
        ModuleManager.replaceModule(LogUtil.MODULE_NAME, object : BBModule<IBBLog>() {
            private val impl = DebugLog(log)
            override fun getModuleImpl(): IBBLog = impl
            override fun getModuleName(): String = module.moduleName
            override fun getVersionName(): String = module.versionName
            override fun getVersionCode(): Int = module.versionCode
            override fun desc(): String = module.desc()
            override fun listDependencies(): Array<String> = module.listDependencies()
        })
    }

    /**
     * Delegation by log passes every other IBBLog method to the original logger.
     */
    private class DebugLog(private val log: IBBLog) : IBBLog by log {

        override fun log(shouldIntercept: Boolean, flag: Int, message: String?, fixParams: MutableList<String>?, vararg args: Any?): Boolean {
            val msgs = ArrayList<Any>()
            if (!message.isNullOrEmpty()) msgs.add(message)
            // Null arguments are stored as the text "null", because the list holds only non-null
            // values.
            args.forEach { msgs.add(it ?: "null") }
            DebugSystemConfig.getLogs().add(MessageLog().apply {
                // Keeps only the low three bits of flag, the part that LogUtil.print uses as the
                // android.util.Log level.
                type = flag and 0x07
                // The first fix param becomes the tag and the rest become subTags. With null
                // fixParams both are null; with an empty list the tag is null and subTags is
                // empty.
                tag = fixParams?.firstOrNull()
                subTags = fixParams?.drop(1)
                this.msgs = msgs.toTypedArray()
            })
            // The record is added whatever shouldIntercept says, before the call is forwarded.
            return log.log(shouldIntercept, flag, message, fixParams, *args)
        }
    }
}
