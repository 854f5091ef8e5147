/*
 * Keeps a learning log as a JSON list in the "log.b" keychain cache. addLog loads the list,
 * appends a timestamped entry and saves the whole list back, so every log call is a full read and
 * rewrite.
 */
package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.bean.LogBean
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 描述：家长中心学习日志存储
 */
object LearningLogStore : XmlKeyChainCache("log.b") {

    /**
     * 日志级别：无
     */
    val noneLevel = 0

    /**
     * 日志级别：信息
     */
    var infoLevel = 1
        private set

    var logLevel: Int = 2
        private set

    fun saveLogs(logs: List<LogBean>?) {
        setKeyChain("DATA_LEARNINGLOG", if (logs != null) Gson().toJson(logs) else "")
    }

    fun loadLogs(): MutableList<LogBean> {
        BBLogUtil.d("isOneRunBabyApp" + App.get().isOneRunBabyApp)
        if (!App.get().isOneRunBabyApp) {
            init()
        }
        val type = object : TypeToken<MutableList<LogBean>>() {}.type
        val jsonStr = getKeyChain("DATA_LEARNINGLOG", "")
        var logs: MutableList<LogBean>? = null
        // Stored text that fails to parse is cleared, so later loads start from an empty list
        // instead of failing again.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                logs = Gson().fromJson(jsonStr, type)
            } catch (e: Exception) {
                setKeyChain("DATA_LEARNINGLOG", "")
            }
        }
        if (logs == null)
            logs = mutableListOf()
        else if (logs.size > 500) {
            logs = logs.subList(logs.size - 400, logs.size)
        }
        return logs
    }


    fun addLog(level: Int, msg: String) {
        val logs = loadLogs()
        val logBean = LogBean(level, System.currentTimeMillis(), msg)
        logs.add(logBean)
        saveLogs(logs)
    }

}
