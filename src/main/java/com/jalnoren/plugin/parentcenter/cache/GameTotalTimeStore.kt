/*
 * Adds up total play seconds per package in the "gtt.b" keychain cache. startSession records a
 * start time. recordGameTime converts the elapsed time to seconds, adds it to the current
 * package's total, reloads the stored map, puts in the updated entry and writes the whole map back
 * as JSON. gameTotalTimes caches the decoded map, and getGameTotalTime fills it on first use.
 */
package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.bean.AppGameTotalTimeBean
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 描述：存储游戏总时长
 */
object GameTotalTimeStore : XmlKeyChainCache("gtt.b") {

    /**
     * Null until first loaded; loadGameTotalTimes replaces it with the stored map, or with null
     * when nothing is stored.
     */
    var gameTotalTimes: MutableMap<String, AppGameTotalTimeBean>? = null

    fun loadGameTotalTimes(): MutableMap<String, AppGameTotalTimeBean>? {
        BBLogUtil.e("initGameTotalTime")
        val type = object : TypeToken<MutableMap<String, AppGameTotalTimeBean>>() {}.type
        val jsonStr = getKeyChain("DATA_TOTAL_GAMETIMES", "")
        gameTotalTimes = if (!TextUtils.isEmpty(jsonStr)) Gson().fromJson(jsonStr, type) else null
        return gameTotalTimes
    }

    var sessionStartTime: Long = 0L
    var debugMultiplier = 10
    /**
     * 记录游戏时长
     */
    fun recordGameTime() {
        // Zero means no session is open, so a call without startSession, or a second call, records
        // nothing.
        if (sessionStartTime == 0L) return
        val endTime = System.currentTimeMillis()
        // Truncated to whole seconds: 2500 ms gives 2, and in debug builds with the multiplier of
        // 10 that becomes 20.
        var duration = (endTime - sessionStartTime) / 1000
        if (App.get().debug) {
            duration *= debugMultiplier
        }

        val packName = App.get().packName
        var gameInfo = getGameTotalTime(packName)

        if (gameInfo == null) {
            gameInfo = AppGameTotalTimeBean().apply {
                packageName = App.get().packName
            }
        }

        gameInfo.gameTime = gameInfo.gameTime + duration
        init()
        // Reloads the stored map before writing, so entries for other packages stay as stored and
        // only this package's entry is replaced by gameInfo.
        loadGameTotalTimes()
        if (gameTotalTimes == null) {
            gameTotalTimes = mutableMapOf()
        }
        gameTotalTimes!![App.get().packName] = gameInfo
        saveGameTotalTimes(gameTotalTimes)
        // Closes the session so the same interval is never added twice.
        sessionStartTime = 0L
    }

    fun startSession() {
        sessionStartTime = System.currentTimeMillis()
    }

    /**
     * 保存所有游戏总时长
     */
    fun saveGameTotalTimes(totalTime: MutableMap<String, AppGameTotalTimeBean>?) {
        val jsonStr = if (totalTime != null) Gson().toJson(totalTime) else ""
        setKeyChain("DATA_TOTAL_GAMETIMES", jsonStr)
    }

    /**
     * 根据包名获取该应用的游戏总时长
     */
    fun getGameTotalTime(packName: String): AppGameTotalTimeBean? {
        if (gameTotalTimes == null) {//每次进应用是第一次进行初始化
            loadGameTotalTimes()
            if (gameTotalTimes == null) {
                gameTotalTimes = mutableMapOf()
            }
        }
        return gameTotalTimes!![packName]
    }

}
