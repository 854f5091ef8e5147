/*
 * Singleton over the account_core preferences file, fetched fresh from the app context on each
 * access.
 */
package com.ralbetec.jalnoren.account.core.utils

import com.ralbetec.jalnoren.base.BBHelper
import android.content.Context

/**
 * 账号插件的本地数据；commit 为 true 时立即写入
 */
class SpUtil private constructor() {

    private val sp get() = BBHelper.getAppContext().getSharedPreferences("account_core", Context.MODE_PRIVATE)

    fun putString(key: String, value: String, commit: Boolean) {
        val editor = sp.edit().putString(key, value)
        // commit writes at once and blocks the caller; apply queues the write in the background.
        if (commit) editor.commit() else editor.apply()
    }

    fun getString(key: String, defValue: String, commit: Boolean): String? {
        return sp.getString(key, defValue)
    }

    companion object {
        private val INSTANCE = SpUtil()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
