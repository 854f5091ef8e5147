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
    fun isEmui(): Boolean = try {
        val value = Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java).invoke(null, "ro.build.version.emui") as String?
        !value.isNullOrEmpty()
    } catch (e: Exception) {
        false
    }
}
