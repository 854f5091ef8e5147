/*
 * Click debouncer with a single shared timestamp across all callers.
 */
package com.ralbetec.jalnoren.account.core.utils

import android.os.SystemClock

object CommonUtil {

    private const val MIN_CLICK_INTERVAL = 500L
    private var lastClickTime = 0L

    /**
     * 与上一次点击相隔不到半秒时为 true（连点只算一次）
     */
    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Example: clicks at 1000 and 1300 ms make the second one fast. The first call is never
        // fast because lastClickTime starts at 0.
        val isFast = lastClickTime != 0L && now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL
        lastClickTime = now
        return isFast
    }
}
