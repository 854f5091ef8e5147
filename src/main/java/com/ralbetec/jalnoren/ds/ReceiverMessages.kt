/*
 * Lists every broadcast receiver declared in the app's own manifest as console rows. Each receiver
 * class name is a key, and every value is an empty string.
 */
package com.ralbetec.jalnoren.ds

import android.content.pm.PackageManager
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages

/**
 * <p>清单文件中所有 receiver 的类名</p>
 */
open class ReceiverMessages(name: String, describe: String?) : ControllerMessages(name, describe) {

    override fun getMessages(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        val context = DebugSystemConfig.getAppContext()
        try {
            // Without GET_RECEIVERS the receivers field is not filled. It is also null when the
            // manifest declares no receivers, which is why the next line uses a safe call.
            val receivers = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_RECEIVERS).receivers
            receivers?.forEach { map[it.name] = "" }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
}
