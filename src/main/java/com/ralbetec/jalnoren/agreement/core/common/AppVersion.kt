/*
 * Reads the app's own version code from PackageManager as a Long.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import android.os.Build

object AppVersion {

    /**
     * 应用的版本号，读取失败时为 0
     */
    fun getVersionCode(context: Context): Long {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode exists from API 28; older releases only have the int versionCode,
            // which is widened here.
            if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        } catch (e: Exception) {
            0L
        }
    }
}
