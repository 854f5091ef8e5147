/*
 * Registers a module whose name and description both come from AppModuleName.GdtSdk, reports
 * versions from GdtSdkInfo.getVersionMap(), and returns itself as the module implementation.
 */
package com.jalnoren.plugin.gdtsdk

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName

class PluginGdtSdk(context: Context?) : AppModule<Any?>(context) {

    override fun desc(): String {
        return AppModuleName.GdtSdk
    }

    override fun getModuleName(): String {
        return AppModuleName.GdtSdk
    }

    override fun getSdkVersions(): Map<String, String?> {
        return GdtSdkInfo.getVersionMap()
    }

    override fun getModuleImpl(): Any {
        return this
    }
}
