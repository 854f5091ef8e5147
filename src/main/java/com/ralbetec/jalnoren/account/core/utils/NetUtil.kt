/*
 * Connectivity check through ConnectivityManager; the form with no arguments uses the app context.
 */
package com.ralbetec.jalnoren.account.core.utils

import android.content.Context
import android.net.ConnectivityManager
import com.ralbetec.jalnoren.base.BBHelper

object NetUtil {

    @JvmStatic
    fun isNetActive(): Boolean = isNetActive(BBHelper.getAppContext())

    /**
     * 是否有可用的网络
     */
    @JvmStatic
    fun isNetActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing service, no active network or a network that is not connected all give false.
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
