/*
 * Wraps Android Base64 so callers get a single-line string with no trailing newline.
 */
package com.jalnoren.plugin.parentcenter.input

import android.util.Base64

/**
 * 字节转成文字（Base64，不换行）
 */
object ByteEncoder {

    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
