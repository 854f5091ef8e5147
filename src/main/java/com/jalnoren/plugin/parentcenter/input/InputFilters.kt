/*
 * Both filters return null when nothing was removed, which tells Android to keep the typed text
 * unchanged. Otherwise they return only the characters they kept.
 */
package com.jalnoren.plugin.parentcenter.input

import android.text.InputFilter

/**
 * 输入框的过滤器：只留字母和数字、去掉空白
 */
object InputFilters {

    fun alphaNumeric(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = source.subSequence(start, end).filter { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' }
        if (kept.length == end - start) null else kept
    }

    /**
     * Typing or pasting "a b1" inserts "ab1". alphaNumeric likewise drops anything outside ASCII
     * letters and digits, Chinese characters included.
     */
    fun noSpace(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = source.subSequence(start, end).filter { !it.isWhitespace() }
        if (kept.length == end - start) null else kept
    }
}
