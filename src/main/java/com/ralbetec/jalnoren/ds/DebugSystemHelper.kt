/*
 * Starts the debug system only when BBHelper reports a debug build. In that case it initialises
 * the log and network-log managers, registers the module with ModuleManager, and attaches activity
 * lifecycle callbacks to the application.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.android.base.ModuleExistException
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.ds.manager.DebugActivityLifecycleCallbacks
import com.ralbetec.jalnoren.ds.manager.DebugLogManager
import com.ralbetec.jalnoren.ds.manager.NetLogManager

object DebugSystemHelper {
    @Throws(ModuleExistException::class)
    fun init() {
        if (BBHelper.isDebug()) {
            DebugLogManager.init()
            NetLogManager.init()
            ModuleManager.addModule("SDK_DebugSystem", DebugSystemModule())
            BBHelper.getApplication()
                .registerActivityLifecycleCallbacks(DebugActivityLifecycleCallbacks())
        }
    }
}
