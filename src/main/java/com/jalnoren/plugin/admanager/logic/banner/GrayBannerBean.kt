/*
 * Keeps per-ad counters that decide when a gray slot reaches a limit: requests within a time
 * window, consecutive failed pulls and consecutive clicks. The defaults are 20 requests per 1
 * minute, 10 failures and 20 clicks. They tighten to 5 per 5 minutes, 3 and 3 if BannerManager's
 * preventBanner is on at construction. handleShow clears the failure and click counts but leaves
 * the request window alone.
 */
package com.jalnoren.plugin.admanager.logic.banner

import com.jalnoren.bean.AdConfigItemBean
import java.util.concurrent.TimeUnit

/**
 * 描述：对灰色区域做结构化处理的类
 */
class GrayBannerBean constructor(adConfigItemBean: AdConfigItemBean) {

    // 灰色区域开始计时时间
    private var firstRequestTimes = System.currentTimeMillis()

    // 灰色区域在时间间隔内请求拉取的次数
    private var requestTimes = 0
    /**
     * Measured in minutes, converted with TimeUnit in handleRequestTimes.
     */
    var REQUEST_TIME_LIMIT = 1L
    /**
     * Each handle method returns true only on the call that makes its count equal the limit; later
     * calls go past it and return false.
     */
    var MAX_REQUEST_TIMES = 20

    // 灰色区域连续请求拉取时，失败的次数
    private var failRequestTimes = 0
    var MAX_FAIL_REQUEST_TIMES = 10

    // 灰色区域连续点击的次数
    private var clickTimes = 0
    var MAX_CLICK_TIMES = 20

    // 灰色区域对应的广告配置
    var adConfigItemBean: AdConfigItemBean = adConfigItemBean
        set(value) {
            field = value
        }

    /**
     * Runs after the property initializers, so it overrides the default limits.
     */
    init {
        // 判断客户端广告预防区间是否开启，不开启-使用默认值，开启-取调整后的数据
        if (BannerManager.getInstance().preventBanner) {
            REQUEST_TIME_LIMIT = 5L
            MAX_REQUEST_TIMES = 5
            MAX_FAIL_REQUEST_TIMES = 3
            MAX_CLICK_TIMES = 3
        }
    }

    /**
     * 处理广告连续点击的次数
     * @return 返回： true = 点击达到某个次数了
     */
    fun handleClickTimes(): Boolean {
        // 每次点击累加次数，直到定值
        clickTimes++
        return clickTimes == MAX_CLICK_TIMES
    }

    /**
     * 处理广告连续请求拉取失败的次数
     * @return ture=请求拉取失败达到某个次数了
     */
    fun handleFailRequestTimes(): Boolean {
        // 每次拉取失败累加次数，直到定值
        failRequestTimes ++
        return failRequestTimes == MAX_FAIL_REQUEST_TIMES
    }

    /**
     * 处理灰色区域被动请求拉取的次数
     * @return 返回：true=拉取次数达到限制
     */
    fun handleRequestTimes(): Boolean {
        // 当前拉取时间
        val currentTime = System.currentTimeMillis()

        // 是否在时间间隔内
        if ((currentTime - firstRequestTimes) > TimeUnit.MINUTES.toMillis(REQUEST_TIME_LIMIT)) {
            // 不在时间间隔
            requestTimes = 1
            // With a 1-minute limit, a request 61 s after the window start opens a new window
            // counted as 1, while one at 30 s adds to the count.
            firstRequestTimes = currentTime
        } else {
            // 在时间间隔内，累加次数
            requestTimes++
        }

        // 判断是否达到次数限制了：true=达到限制了
        return requestTimes == MAX_REQUEST_TIMES
    }

    /**
     * 广告出现
     */
    fun handleShow() {
        // 出现广告，清空上次点击和拉取失败计数
        failRequestTimes = 0
        // The request count and window are not reset here.
        clickTimes = 0
    }

} // end of class GrayBannerBean
