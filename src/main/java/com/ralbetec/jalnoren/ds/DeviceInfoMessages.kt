/*
 * Supplies the device-info rows for the console. getMessages builds an ordered map of brand,
 * model, manufacturer, the Android release with its API level, and screen size and density read
 * from the app context's display metrics.
 */
package com.ralbetec.jalnoren.ds

import android.os.Build
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages

/**
 * <p>设备信息：型号、系统版本、屏幕</p>
 */
open class DeviceInfoMessages(name: String, describe: String?) : ControllerMessages(name, describe) {

    override fun getMessages(): Map<String, String> {
        // A LinkedHashMap keeps insertion order, so the rows show in the order they are put below.
        val map = LinkedHashMap<String, String>()
        val metrics = DebugSystemConfig.getAppContext().resources.displayMetrics
        map["品牌"] = Build.BRAND
        map["型号"] = Build.MODEL
        map["厂商"] = Build.MANUFACTURER
        map["系统版本"] = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        map["屏幕分辨率"] = "${metrics.widthPixels} x ${metrics.heightPixels}"
        // For example, "3.0 (480 dpi)": densityDpi is density times 160.
        map["屏幕密度"] = "${metrics.density} (${metrics.densityDpi} dpi)"
        return map
    }
}
