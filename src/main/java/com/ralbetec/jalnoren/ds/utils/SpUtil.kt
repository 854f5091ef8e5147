/*
 * Stores boolean switches in the private debugSystemConfig preferences file; init must run before
 * use, because sp stays null until then.
 */
package com.ralbetec.jalnoren.ds.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferenced辅助类
 */
object SpUtil {

    private val SPNAME = "debugSystemConfig"

    private var sp: SharedPreferences? = null

    fun init(app: Application) {
        sp = app.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
    }

    fun saveSwitch(key: String, value: Boolean) {
        // Before init this does nothing; commit writes synchronously on the calling thread.
        sp?.edit()?.putBoolean(key, value)?.commit()
    }

    fun getSwitch(key: String, defaultValue: Boolean): Boolean {
        // Before init this returns false even when defaultValue is true.
        return sp?.getBoolean(key, defaultValue) ?: false
    }

}
