/*
 * Rescales an activity's display metrics so the screen width measures 1080 dp, and can write the
 * original values back. The first setCustomDensity call stores the application's density, scaled
 * density and dpi, and registers a callback that refreshes the stored scaled density when font
 * scale changes. restoreCustomDensity copies the stored values back, so it needs one earlier
 * setCustomDensity call.
 */
package com.ralbetec.jalnoren.ds.manager

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

object CustomDensityManager {
    /**
     * Zero means not yet captured; the check below uses this so capture and callback registration
     * happen once.
     */
    private var sNoncompatDensity = 0f
    private var  sNoncompatScaledDensity = 0f
    private var sNoncompatDensityDpi = 0

    fun setCustomDensity(activity: Activity, application: Application){
        val displayMetrics = application.resources.displayMetrics
        if (sNoncompatDensity == 0f) {
            sNoncompatDensity = displayMetrics.density
            sNoncompatScaledDensity = displayMetrics.scaledDensity
            sNoncompatDensityDpi = displayMetrics.densityDpi

            application.registerComponentCallbacks(object : ComponentCallbacks{
                override fun onConfigurationChanged(newConfig: Configuration) {
                    if (newConfig != null && newConfig.fontScale > 0){
                        sNoncompatScaledDensity = application.resources.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {
                }

            })
        }
        //磨平系统屏幕差异，以 1080 宽度为基准
        val targetDensity = displayMetrics.widthPixels / 1080f
        //缩放比例
        val targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity)
        //新dpi
        val targetDendityDpi = (160 * targetDensity).toInt()

        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.densityDpi = targetDendityDpi
        activityDisplayMetrics.scaledDensity = targetScaledDensity

    }

    fun restoreCustomDensity(activity: Activity, application: Application) {
        // Before any setCustomDensity call these stored values are still zero.
        val displayMetrics = activity.resources.displayMetrics
        displayMetrics.density = sNoncompatDensity
        displayMetrics.scaledDensity = sNoncompatScaledDensity
        displayMetrics.densityDpi = sNoncompatDensityDpi
    }
}
