/*
 * Connects the debug system to the module framework. The module hands out the DebugSystemImpl
 * object and reports the host app's version name and version code as its own.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem

/**
 * <p>调试系统组件，以 "SDK_DebugSystem" 注册（仅调试模式）</p>
 */
class DebugSystemModule : BBModule<IDebugSystem>() {

    override fun getModuleImpl(): IDebugSystem = DebugSystemImpl

    override fun getModuleName(): String = "DebugSystem"

    override fun getVersionName(): String = BBHelper.getAppInfo().versionName

    override fun getVersionCode(): Int = BBHelper.getAppInfo().versionCode

    override fun desc(): String = "调试系统组件"
}
