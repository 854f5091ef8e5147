/*
 * Reports device facts: a device ID taken from PlatformSystem, with the context argument unused,
 * and whether the ROM sets a given vendor system property, read by reflection on the hidden
 * SystemProperties class.
 */
package com.jalnoren.utils.deviceutils

/**
 * 设备信息
 */
object DeviceUtil {

    /** 设备 ID（Android ID） */
    @JvmStatic
    fun getDeviceId(context: android.content.Context?): String =
        com.jalnoren.bbmodule.system.jni.PlatformSystem.getDeviceId()

    /** 系统是否为华为 EMUI（系统属性 ro.build.version.emui 非空） */
    @JvmStatic
    fun isEmui(): Boolean = !systemProperty("ro.build.version.emui").isNullOrEmpty()

    /** 系统是否为小米 MIUI（系统属性 ro.miui.ui.version.name 非空） */
    @JvmStatic
    fun isMiui(): Boolean = !systemProperty("ro.miui.ui.version.name").isNullOrEmpty()

    /**
     * Any reflection failure yields null, which isEmui and isMiui treat as an absent property.
     */
    private fun systemProperty(name: String): String? = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String?
    } catch (e: Exception) {
        null
    }
}
