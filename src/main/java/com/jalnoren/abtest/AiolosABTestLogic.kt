/*
 * Caches and serves one A/B test result for a key and variable pair. requestData loads the stored
 * JSON from SpUtil and parses it into an ABTestBean. Unless the bean's status is "3", requestData
 * then asks AiolosAnalytics to fetch. While the status is "3", the getters reuse the cached JSON
 * and bean. Otherwise they re-read the result from AiolosAnalytics, reparse it and overwrite the
 * stored copy.
 */
package com.jalnoren.abtest

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ABTestBean
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson

/**
 * Describe: ABTest 公共逻辑
 */
class AiolosABTestLogic(
    /**
     * ABTest 测试 Key
     */
    private val testKey: String,
    /**
     * ABTest 测试变量
     */
    private val testVar: String
) {
    /**
     * ABTest 测试结果保存 Key
     */
    private val SP_AB_TEST_RESULT_KEY =
        "bb_abtest_result_" + "${testKey}_$testVar"
    /**
     * Starts empty, so until requestData or a getter runs, the bean stays a default ABTestBean.
     */
    private var resultJson: String = ""
    private var abTestResultBean = ABTestBean()

    /**
     * 处理返回的结果 JSON
     */
    private fun handleResultJson() {
        resultJson = AiolosAnalytics.get().getABTestResultNew(testKey, testVar)
        parseJson(resultJson)
        // Stores the freshly read JSON even when it is empty, replacing the copy that requestData
        // reads back later.
        SpUtil.putString(SP_AB_TEST_RESULT_KEY, resultJson)
    }

    /**
     * 解析结果
     */
    private fun parseJson(json: String) {
        if (TextUtils.isEmpty(json)) {
            abTestResultBean.reset()
            return
        }
        val bean = Gson().fromJson(json, ABTestBean::class.java)
        this.abTestResultBean = bean
    }

    fun getResult(): String {
        return if (TextUtils.equals(abTestResultBean.status, "3")) {
            resultJson
        } else {
            handleResultJson()
            resultJson
        }
    }

    fun getValue(): String? {
        return if (TextUtils.equals(abTestResultBean.status, "3")) {
            abTestResultBean.value
        } else {
            handleResultJson()
            abTestResultBean.value
        }
    }

    fun isNeedReport(): Boolean {
        return if (TextUtils.equals(abTestResultBean.status, "3")) {
            false
        } else {
            handleResultJson()
            // Only status "1" asks for a report; "-1", "2", "3" and any unknown value all give
            // false.
            when (abTestResultBean.status) {
                "-1" -> false
                "1" -> true
                "2" -> false
                "3" -> false
                else -> false
            }
        }
    }

    fun requestData() {
        resultJson = SpUtil.getString(SP_AB_TEST_RESULT_KEY, "")
        parseJson(resultJson)
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return
        }
        AiolosAnalytics.get().requestABTestNew(testKey, testVar)
    }
}
