/*
 * Reports whether the device has an active network that is connected, and defers to a Robust patch
 * when one handles the call.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import android.net.ConnectivityManager
import com.meituan.robust.ChangeQuickRedirect

object NetworkChecker {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun isNetworkConnected(context: Context): Boolean {
        if (changeQuickRedirect != null) {
            val result = com.meituan.robust.PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                "do(Context)",
                arrayOf<Class<*>>(Context::class.java),
                java.lang.Boolean.TYPE
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // Any exception during the lookup is printed and counted as no connection, such as a
        // SecurityException when the network-state permission is missing.
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network, and a network that is
            // still connecting also gives false.
            if (cm.activeNetworkInfo != null && cm.activeNetworkInfo.isConnected) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
