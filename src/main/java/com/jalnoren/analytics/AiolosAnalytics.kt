/*
 * Kotlin singleton that forwards app calls to the Aiolos instance. It covers events, timed events,
 * page tracking, error and crash paths, login, tags, device identifiers and A/B tests. Most
 * methods pass their arguments straight through. A few adapt them: they parse a JSON string into a
 * parameter map, fix the error source text, drop logins whose account ID is not a number, or
 * compare the global test group with B. JvmOverloads lets Java call the methods with defaulted
 * parameters using fewer arguments.
 */
package com.jalnoren.analytics

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnoren.aiolos.Aiolos
import com.jalnoren.aiolos.AiolosApp
import com.jalnoren.aiolos.data.DataStore
import com.jalnoren.aiolos.util.DeviceIds

/**
 * 描述：应用使用的经分统计（Aiolos）
 */
class AiolosAnalytics private constructor() {

    companion object {
        /**
         * 全局 A/B 测试的测试 ID 与变量 ID
         */
        const val GLOBAL_TEST_KEY = "global"
        const val GLOBAL_TEST_VAR = "global"

        private val INSTANCE = AiolosAnalytics()

        @JvmStatic
        fun get(): AiolosAnalytics = INSTANCE
    }

    /**
     * 记录事件，可带一个标签（ev1）与一个值（ev2）
     */
    @JvmOverloads
    fun recordEvent(session: String?, ev1: String? = null, ev2: String? = null) {
        Aiolos.getInstance().recordEvent(session, ev1, ev2)
    }

    @JvmOverloads
    fun startEvent(eventId: String?, tag: String? = null, msg: String? = null) {
        Aiolos.getInstance().startEvent(eventId, tag, msg)
    }

    fun endEvent(eventId: String?) {
        Aiolos.getInstance().endEvent(eventId)
    }

    fun startTrack(eventId: String?, params: Map<String, String>?) {
        // This overload passes a null page name.
        Aiolos.getInstance().startTrack(eventId, null, params)
    }

    fun startTrack(eventId: String?, pageName: String?, params: Map<String, String>?) {
        Aiolos.getInstance().startTrack(eventId, pageName, params)
    }

    /**
     * @param json 参数的 Json 对象（值都是字符串）
     */
    fun startTrackMap(eventId: String?, json: String?) {
        startTrackMap(eventId, null, json)
    }

    fun startTrackMap(eventId: String?, pageName: String?, json: String?) {
        // Gson returns null for a null or empty json, so startTrack then receives null params.
        // Malformed JSON throws to the caller.
        val params: Map<String, String>? = Gson().fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
        Aiolos.getInstance().startTrack(eventId, pageName, params)
    }

    @JvmOverloads
    fun viewActivating(viewName: String?, parentName: String? = null) {
        Aiolos.getInstance().viewActivating(viewName, parentName)
    }

    fun caughtLuaError(error: String?) {
        // The first argument names the error source: lua here, and u3d in caughtU3dError.
        Aiolos.getInstance().caughtError("lua", error)
    }

    fun caughtU3dError(error: String?) {
        Aiolos.getInstance().caughtError("u3d", error)
    }

    @JvmOverloads
    fun cppCrashPath(screenName: String?, spriteName: String? = null) {
        Aiolos.getInstance().crashPath(screenName, spriteName)
    }

    /**
     * 账号 ID 不是数字时不记录
     */
    fun loginAction(accountId: String?, loginSignature: String?, vipType: Int, vipStartTime: Long, vipEndTime: Long) {
        // toLongOrNull gives null for a null, empty or non-numeric ID, or one outside the Long
        // range, and the method then returns without recording. For example, the ID 12345 is sent
        // as 12345L.
        val id = accountId?.toLongOrNull() ?: return
        Aiolos.getInstance().loginAction(id, loginSignature, vipType, vipStartTime, vipEndTime)
    }

    fun setTag(key: String?, value: String?) {
        Aiolos.getInstance().setTag(key, value)
    }

    fun getAndroidId(context: Context?): String = DeviceIds.getAndroidId(context)

    fun getAiolosImei(): String = DeviceIds.getImeiStored(AiolosApp.getInstance().context)

    fun getAiolosMac(): String = DeviceIds.getMacStored(AiolosApp.getInstance().context)

    fun getOaid(): String = DeviceIds.getOaid(AiolosApp.getInstance().context)

    /**
     * Reads the stored device init data from DataStore, which is empty until it has been saved.
     */
    fun getDevInitData(): String = DataStore.getInstance().initData

    fun requestABTest(testKey: String?, testVar: String?) {
        Aiolos.getInstance().requestABTest(testKey, testVar)
    }

    fun requestABTestNew(testKey: String?, testVar: String?) {
        // Makes the same requestABTest call as requestABTest.
        Aiolos.getInstance().requestABTest(testKey, testVar)
    }

    /**
     * 分组，没有时为空字符串
     */
    fun getABTestResult(testKey: String?, testVar: String?): String = Aiolos.getInstance().getABTestGroup(testKey, testVar)

    /**
     * 结果的 Json（status 与 value），没有时为空字符串
     */
    fun getABTestResultNew(testKey: String?, testVar: String?): String = Aiolos.getInstance().getABTestResult(testKey, testVar)

    fun isABTestNeedReport(testKey: String?, testVar: String?): Boolean = Aiolos.getInstance().isABTestNeedReport(testKey, testVar)

    /**
     * 全局 A/B 测试是否分在 B 组
     */
    fun globalABTestIsB(): Boolean = "B" == getABTestResult(GLOBAL_TEST_KEY, GLOBAL_TEST_VAR)
}
