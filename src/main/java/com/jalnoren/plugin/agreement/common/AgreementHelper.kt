/*
 * Joins AppModuleManager's module names with commas: names A and B give "A,B", and no names give
 * an empty string.
 */
package com.jalnoren.plugin.agreement.common

import android.text.TextUtils
import com.ralbetec.jalnoren.baseservice.AppModuleManager

object AgreementHelper {

    /**
     * 应用中已创建的插件名称，以逗号分隔
     */
    fun getPlugins(): String {
        return TextUtils.join(",", AppModuleManager.get().moduleNames)
    }
}
