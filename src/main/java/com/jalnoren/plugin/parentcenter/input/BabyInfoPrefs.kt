/*
 * Single shared wrapper over one private SharedPreferences file. getInstance builds it lazily on
 * first use, and every put writes asynchronously through apply.
 */
package com.jalnoren.plugin.parentcenter.input

import android.content.Context
import com.jalnoren.app.App

/**
 * 家长中心的本地设置（提示、红点、签名），存在 SharedPreferences "parent_center_baby_info"
 */
class BabyInfoPrefs private constructor() {

    /**
     * The file is opened once, when the single instance is built, so App.get() must already return
     * the application by then.
     */
    private val prefs = App.get().getSharedPreferences("parent_center_baby_info", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key and a stored null both read as an empty string, never null.
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    /**
     * Passing null removes the key, so a later getString returns an empty string.
     */
    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        private val prefsInstance by lazy { BabyInfoPrefs() }

        @JvmStatic
        fun getInstance(): BabyInfoPrefs = prefsInstance
    }
}
