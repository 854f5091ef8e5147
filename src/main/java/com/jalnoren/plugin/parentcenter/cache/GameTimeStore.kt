/*
 * Stores parent-center play sessions and per-app course info as JSON strings under fixed keys in
 * the "gt.b" keychain cache, and each change reads and rewrites the whole value. The in-memory
 * currentGameTime holds the active session. recordGameTimeEvent creates that session when none
 * exists, adds a start or end timestamp to it, and stores it in the map keyed by its startTime, so
 * every event for one session overwrites the same entry. removeGameTimes deletes sessions by that
 * same key.
 */
package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.bean.AppCourseInfoBean
import com.jalnoren.plugin.parentcenter.bean.GameTime
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 描述：家长中心游戏时长存储
 */
object GameTimeStore : XmlKeyChainCache("gt.b") {

    /**
     * Set only by startGameTime; while it is non-null, every recorded event is added to this one
     * session.
     */
    var currentGameTime: GameTime? = null

    /**
     * 启动统计
     */
    val startType = 0

    /**
     * 结束统计
     */
    var endType = 1
        private set

    /**
     * Decoded from storage on every read, so each caller gets a new map; edits are kept only when
     * written back, as saveAppCourseInfo does. Empty or JSON-null storage gives an empty map.
     */
    val appCourseInfos: MutableMap<String, AppCourseInfoBean>
        get() {
            val type = object : TypeToken<MutableMap<String, AppCourseInfoBean>>() {}.type
            val jsonStr = getKeyChain("DATA_APP_COURSE_INFO", "")
            return if (!TextUtils.isEmpty(jsonStr)) Gson().fromJson(jsonStr, type) ?: mutableMapOf() else mutableMapOf()
        }

    /**
     * 开始游戏记录游戏时长
     */
    fun startGameTime() {
        BBLogUtil.d("pc", "创建游戏时长")
        val gameTime = GameTime()
        // startTime becomes the session's map key, so two sessions started in the same millisecond
        // would share one entry.
        gameTime.startTime = System.currentTimeMillis()
        currentGameTime = gameTime
        gameTime.appKey = App.get().getPackageName()
        gameTime.appName = ApkUtil.getAppName()
        gameTime.age = App.get().METADATA.getInt("APP_AGE", 0).toString()
    }

    /**
     * 获取游戏的时长，key=开始时间，存入的时候取starttime为key
     */
    fun loadGameTimes(): MutableMap<Long, GameTime> {
        // init() runs before the read unless isOneRunBabyApp is set.
        if (!App.get().isOneRunBabyApp) {
            init()
        }
        val type = object : TypeToken<MutableMap<Long, GameTime>>() {}.type
        val jsonStr = getKeyChain("DATA_GAMETIMES", "")
        return if (!TextUtils.isEmpty(jsonStr)) (Gson().fromJson(jsonStr, type)
            ?: mutableMapOf()) else mutableMapOf()
    }

    /**
     * 保存游戏时长.如果key值一样，会覆盖
     */
    fun saveGameTimes(gameTimes: MutableMap<Long, GameTime>?) {
        val jsonStr = if (gameTimes != null) Gson().toJson(gameTimes) else ""
        setKeyChain("DATA_GAMETIMES", jsonStr)
    }

    /**
     * 保存游戏时长.如果key值一样，会覆盖
     */
    fun recordGameTimeEvent(type: Int) {
        val gameTimes = loadGameTimes()
        // Creates a session when none is open, so the !! uses below never see null.
        if (currentGameTime == null) startGameTime()
        when (type) {
            startType -> currentGameTime!!.addStartTime(System.currentTimeMillis())
            endType -> currentGameTime!!.addEndTime(System.currentTimeMillis())
        }
        // Keyed by the session's startTime: a start at 1000 followed by an end event rewrites the
        // entry under 1000 instead of adding a second one.
        gameTimes[currentGameTime!!.startTime] = currentGameTime!!
        saveGameTimes(gameTimes)
    }

    /**
     * 删除指定开始时间的游戏时长
     */
    fun removeGameTimes(subTimes: MutableList<Long>) {
        // Returns early on an empty list, skipping a needless read and rewrite.
        if (subTimes.isEmpty()) return
        val gameTimes = loadGameTimes()
        for (time in subTimes) gameTimes.remove(time)
        saveGameTimes(gameTimes)
    }

    /**
     * 获取该app的学习情况
     */
    fun getAppCourseInfo(appKey: String): AppCourseInfoBean? = appCourseInfos[appKey]

    /**
     * 保存该app的学习情况，key为app_key
     */
    fun saveAppCourseInfo(appCourseInfo: AppCourseInfoBean?) {
        if (appCourseInfo == null) return
        // This local copy shadows the property, so the map is decoded once and that same map is
        // updated and written.
        val appCourseInfos = appCourseInfos
        appCourseInfos[appCourseInfo.app_key] = appCourseInfo
        setKeyChain("DATA_APP_COURSE_INFO", if (appCourseInfos != null) Gson().toJson(appCourseInfos) else "")
    }
}
