/*
 * Holds the splash ad configuration list and waterfall identifier that subclasses read, and
 * defines empty lifecycle hooks (reset, start, stop, release) for them to override.
 * updateConfigItems only swaps the list reference, so it must run before a subclass builds
 * anything from configItems.
 */
package com.jalnoren.plugin.admanager.banner

import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson

/**
 * 描述：开屏业务基类
 */
open class SplashAdBase {

    /** 所有可用的开屏广告配置文件 */
    var configItems: List<AdConfigItemBean> = ArrayList()

    /** 此模块广告瀑布流标识 */
    var pollingName = ""

    /**
     * 更新广告配置
     */
    open fun updateConfigItems(list: List<AdConfigItemBean>) {
        configItems = list
    }

    /** 过滤广告 */
    open fun filterItems(originals: List<AdConfigItemBean>): List<AdConfigItemBean>? {
        // The default returns null rather than a filtered list, so callers get nothing until a
        // subclass overrides this.
        return null
    }

    /** 准备 */
    open fun reset() {}

    /** 启动 */
    open fun start() {}

    /** 停止 */
    open fun stop() {}

    /** 释放 */
    open fun release() {}

    /**
     * 日志
     */
    fun logPollingSuccess(pollingName: String, response: BBADResponse?) {
        // Gson serializes the whole response object for the log line, and a null response still
        // logs.
        BBLogUtil.ad("$pollingName 最终成功，取用 ${response?.bbADListener?.adTag}，详细信息：${Gson().toJson(
                response, BBADResponse::class.java)}}")
    }

}
