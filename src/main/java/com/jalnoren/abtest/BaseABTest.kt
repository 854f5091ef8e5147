/*
 * Base for one A/B test whose subclass supplies a name, key, variable and default value. Each call
 * goes straight to AiolosAnalytics with that key and variable, keeps no state between calls, and
 * logs under a tag built from all three identifiers.
 */
package com.jalnoren.abtest

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.utils.BBLogUtil

/**
 * Describe: ABTest 公共逻辑
 */
abstract class BaseABTest {
    companion object {
        const val TAG = "Base_ABTest_TAG"
    }

    /**
     * 返回 ABTest 名称
     */
    abstract fun getABTestName(): String

    /**
     * 返回 ABTest Key
     */
    abstract fun getKey(): String

    /**
     * 返回 ABTest Var
     */
    abstract fun getVar(): String

    /**
     * 返回最终使用结果的默认值
     */
    abstract fun getDefaultValue(): String

    /**
     * 返回固定格式的 log TAG
     */
    private fun getLogTag(): String {
        // For example, name "Home", key "k1" and var "v2" give 「Home」_「k1」_「v2」.
        return "「${getABTestName()}」_「${getKey()}」_「${getVar()}」"
    }

    /**
     * 获取 ABTest 结果
     */
    fun getValue(): String {
        var value = AiolosAnalytics.get().getABTestResultNew(getKey(), getVar())
        BBLogUtil.d(TAG, "${getLogTag()}    请求结果：$value")
        // An empty result is replaced by the subclass default, so callers get an empty string only
        // when that default is empty too.
        if (TextUtils.isEmpty(value)) {
            value = getDefaultValue()
            BBLogUtil.d(TAG, "${getLogTag()}    请求结果为空，使用默认值：$value")
        }
        BBLogUtil.d(TAG, "${getLogTag()}    最终使用结果：$value")
        return value
    }

    /**
     * 判断 ABTest 实验是否需要上报数据
     */
    fun isNeedReport(): Boolean {
        val needReport = AiolosAnalytics.get().isABTestNeedReport(getKey(), getVar())
        BBLogUtil.d(TAG, "${getLogTag()}    是否需要上报数据：$needReport")
        return needReport
    }

    /**
     * ABTest 预请求
     */
    fun preRequest() {
        BBLogUtil.d(TAG, "${getLogTag()}    预请求")
        AiolosAnalytics.get().requestABTestNew(getKey(), getVar())
    }
}
