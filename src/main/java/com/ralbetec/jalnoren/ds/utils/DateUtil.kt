/*
 * Formats epoch milliseconds as a local time of day, such as 14:05:09.042, using a new formatter
 * on each call.
 */
package com.ralbetec.jalnoren.ds.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    /**
     * 时:分:秒.毫秒
     */
    fun formatTime(time: Long): String = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Date(time))
}
