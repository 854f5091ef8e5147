/*
 * Reads and writes the child's rest schedule in SpUtil. Durations are strings of minutes, kept
 * under separate keys for every day, for weekdays and for weekends. Each read falls back first to
 * the server default stored by setDefaultRestTime, then to the constant in this object. The
 * account's copy of the schedule is held as a JSON string, with a flag marking local edits that
 * have not yet been uploaded.
 */
package com.ralbetec.jalnoren.baseservice.rest

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalnoren.utils.SpUtil

/**
 * 作息时间设置：允许使用时长、休息时长（分钟，每天一样或分工作日/周末）、起床与睡觉时间、夜间休息与宝宝闹钟开关。
 * 家长自己设置过的值保存在 SpUtil 中；没有设置过时用默认值（服务器下发的默认作息见 setDefaultRestTime）
 */
object RestTimeHelper {

    /** 默认允许使用时长（分钟） */
    @JvmField
    var DEFAULT_USE_TIME = "20"
    /**
     * Used only when neither a parent's value nor a server default is stored.
     */
    private const val DEFAULT_REST_TIME = "5"
    private const val DEFAULT_WAKE_TIME = "07:00"
    private const val DEFAULT_SLEEP_TIME = "21:00"

    /** 家长没有自己设置作息时，加载服务器下发的默认作息 */
    val isLoadDefaultRestTime: Boolean
        get() = !SpUtil.getBoolean("REST_TIME_SET_BY_PARENT", false)

    /** 是否每天用同一组时长（否则分工作日和周末） */
    val isTSDaily: Boolean
        get() = SpUtil.getBoolean("REST_TIME_DAILY", true)

    /** 夜间休息开关 */
    fun getNightRestSwitch(): Boolean = SpUtil.getBoolean("NIGHT_REST_SWITCH", false)

    fun setNightRestSwitch(on: Boolean) = SpUtil.putBoolean("NIGHT_REST_SWITCH", on)

    /** 宝宝闹钟（刷牙、吃饭、午休提醒）开关 */
    val babyAlarmSwitch: Boolean
        get() = SpUtil.getBoolean("BABY_ALARM_SWITCH", false)

    /**
     * Lookup order, with only a server DEFAULT_USE_TIME of "30" stored: "DAILY_USE_TIME" is
     * missing, so defaultUseTime() gives "30". If that default is missing too, the field value
     * "20" is returned.
     */
    val dailyUseTime: String get() = SpUtil.getString("DAILY_USE_TIME", defaultUseTime())
    val dailyRestTime: String get() = SpUtil.getString("DAILY_REST_TIME", defaultRestTime())
    val weekdayUseTime: String get() = SpUtil.getString("WEEKDAY_USE_TIME", defaultUseTime())
    val weekdayRestTime: String get() = SpUtil.getString("WEEKDAY_REST_TIME", defaultRestTime())
    val weekendUseTime: String get() = SpUtil.getString("WEEKEND_USE_TIME", defaultUseTime())
    val weekendRestTime: String get() = SpUtil.getString("WEEKEND_REST_TIME", defaultRestTime())

    /** 起床时间 "HH:mm" */
    fun getWakeUpTime(): String = SpUtil.getString("WAKE_UP_TIME", SpUtil.getString("DEFAULT_WAKE_TIME", DEFAULT_WAKE_TIME))

    /** 睡觉时间 "HH:mm" */
    fun getSleepTime(): String = SpUtil.getString("SLEEP_TIME", SpUtil.getString("DEFAULT_SLEEP_TIME", DEFAULT_SLEEP_TIME))

    /**
     * These three reminder times have fixed fallbacks and no server default.
     */
    val brushTeethTime: String get() = SpUtil.getString("BRUSH_TEETH_TIME", "20:00")
    val haveMealTime: String get() = SpUtil.getString("HAVE_MEAL_TIME", "12:00")
    val lunchBreakTime: String get() = SpUtil.getString("LUNCH_BREAK_TIME", "13:00")

    /**
     * 服务器下发的默认作息（分钟、分钟、"HH:mm"、"HH:mm"）；空值不覆盖
     */
    fun setDefaultRestTime(useTime: String?, restTime: String?, wakeTime: String?, sleepTime: String?) {
        // Each value is checked on its own, so a partial server answer updates only the fields it
        // carries and keeps the earlier defaults for the rest.
        if (!useTime.isNullOrEmpty()) SpUtil.putString("DEFAULT_USE_TIME", useTime)
        if (!restTime.isNullOrEmpty()) SpUtil.putString("DEFAULT_REST_TIME", restTime)
        if (!wakeTime.isNullOrEmpty()) SpUtil.putString("DEFAULT_WAKE_TIME", wakeTime)
        if (!sleepTime.isNullOrEmpty()) SpUtil.putString("DEFAULT_SLEEP_TIME", sleepTime)
    }

    private fun defaultUseTime(): String = SpUtil.getString("DEFAULT_USE_TIME", DEFAULT_USE_TIME)

    private fun defaultRestTime(): String = SpUtil.getString("DEFAULT_REST_TIME", DEFAULT_REST_TIME)

    /** 帐号的作息（json，帐号服务器保存的那份） */
    fun getRestConfig(): JsonObject {
        val json = SpUtil.getString("REST_CONFIG", "")
        // A missing or empty string yields an empty JsonObject rather than null. Stored text that
        // is not a JSON object makes Gson throw.
        return if (json.isNullOrEmpty()) JsonObject() else JsonParser.parseString(json).asJsonObject
    }

    /**
     * Stored as the JsonObject's text, which getRestConfig parses back.
     */
    fun setRestConfig(config: JsonObject) = SpUtil.putString("REST_CONFIG", config.toString())

    /** 本地改过作息、尚未提交到帐号 */
    fun isUpdateRestConfig(): Boolean = SpUtil.getBoolean("UPDATE_REST_CONFIG", false)

    fun setUpdateRestConfig(update: Boolean) = SpUtil.putBoolean("UPDATE_REST_CONFIG", update)
}
