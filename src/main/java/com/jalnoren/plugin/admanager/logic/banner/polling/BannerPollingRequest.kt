/*
 * Runs a banner ad waterfall: requests of the current level sit in requestList, and a per-level
 * and a total countdown bound how long results are awaited. The base handleSuccess and
 * handleFailure remove the returned bean and record its outcome; subclasses call them first and
 * then decide delivery. When the level countdown expires it calls onLevelTimeout, and when the
 * total countdown expires it calls abortRequests. failAll ends polling with a failure, while
 * destroy also discards both timers so the next start builds new ones.
 */
package com.jalnoren.plugin.admanager.logic.banner.polling

import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.logic.banner.listener.AdAnalytics
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.CountTimeHelp
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * 轮询请求父类
 */
abstract class BannerPollingRequest(var pollingName: String) {

    //当前层级的倒计时
    var levelCountDown: CountTimeHelp? = null

    //当前总请求倒计时
    var totalCountDown: CountTimeHelp? = null

    //返回监听器
    open var listener: IADPollingRequestListener? = null

    //层级超时回调
    var fallbackCallback: (() -> Unit)? = null

    //结果返回
    var currentResponse: BBADResponse? = null

    //轮询是否结束
    var destroyed: Boolean = false

    //轮询是否结束
    var finished: Boolean = false

    //当前层级
    var level = 0

    //当前总请求集合
    var requestList = CopyOnWriteArrayList<AdConfigItemBean>()

    //最大层级次数
    var maxLevel = -1

    //当前层级次数
    var index = -1

    //层级超时时间 `默认：2s`
    var levelTimeout = 2L

    //总超时时间 `默认：10s`
    var totalTimeout = 10L

    //reset
    fun reset() {
        // A fresh list is assigned rather than the old one cleared; timers, timeouts, listener and
        // fallbackCallback are kept.
        requestList = CopyOnWriteArrayList()
        finished = false
        destroyed = false
        level = 0
        maxLevel = -1
        index = -1
        currentResponse = null
    }

    /**
     * 层级倒计时
     */
    fun startLevelCountDown() {
        // The timer is built once and reused across levels; each start reassigns maxCountTime and
        // the listener, so a changed levelTimeout applies, e.g. 3 becomes 3000 ms.
        if (levelCountDown == null) {
            levelCountDown = CountTimeHelp.newCountDownHelp(TimeUnit.SECONDS.toMillis(levelTimeout))
        }
        levelCountDown?.apply {
            maxCountTime = TimeUnit.SECONDS.toMillis(levelTimeout)
            onCountListener = object : CountTimeHelp.OnCountListener {
                override fun onCount(
                    day: Long,
                    hour: Long,
                    minute: Long,
                    totalSecond: Float
                ) {
                }

                // The base onLevelTimeout does nothing, so the reaction to expiry comes only from
                // a subclass override.
                override fun onFinish() {
                    BBLogUtil.ad("${pollingName} 第${level}层请求等待时间结束")
                    onLevelTimeout()
                }
            }
            start()
        }
    }

    /**
     * 总倒计时
     */
    fun startTotalCountDown() {
        if (totalCountDown == null) {
            totalCountDown = CountTimeHelp.newCountDownHelp(TimeUnit.SECONDS.toMillis(totalTimeout))
        }

        totalCountDown?.apply {
            maxCountTime = TimeUnit.SECONDS.toMillis(totalTimeout)
            onCountListener = object : CountTimeHelp.OnCountListener {
                override fun onCount(
                    day: Long,
                    hour: Long,
                    minute: Long,
                    totalSecond: Float
                ) {
                }

                // Total expiry ends the whole waterfall: destroyed is flagged, then abortRequests
                // records every still-pending request.
                override fun onFinish() {
                    BBLogUtil.ad("${pollingName} 总请求等待时间结束")
                    destroyed = true
                    abortRequests()
                }
            }
            start()
        }
    }

    /**
     * 停止倒计时
     */
    fun stopAll() {
        stopLevelCountDown()
        stopTotalCountDown()
    }

    /**
     * 停止倒计时-层级
     */
    fun stopLevelCountDown() {
        // Null-safe, so with no started countdown only the log line is written.
        levelCountDown?.stop()
        BBLogUtil.ad("${pollingName} 主动停止「第${level}层级倒计时」")
    }

    /**
     * 停止倒计时-总
     */
    fun stopTotalCountDown() {
        totalCountDown?.stop()
        BBLogUtil.ad("${pollingName} 主动停止「总倒计时」")
    }

    /**
     * 层级超时回调
     */
    open fun onLevelTimeout() {}

    /**
     * 请求全部终止回调
     */
    open fun abortRequests() {
        // Anything still listed at abort time never returned, so each is reported as aborted
        // before the list is cleared.
        if (!CollectionUtil.isEmpty(requestList)) {
            //上报未返回的请求
            requestList.forEach {
                AdAnalytics.recordAdEvent(it, "waterfall中止")
            }
            requestList.clear()
        }
    }

    /**
     * Success callback of a request in the current waterfall layer.
     */
    open fun handleSuccess(configBean: AdConfigItemBean, adResponse: BBADResponse) {
        // Subclasses call this first, so requestList already excludes this bean when they test
        // whether the level is empty.
        finishRequest(configBean, true)
    }

    /**
     * Failure callback of a request in the current waterfall layer.
     */
    open fun handleFailure(configBean: AdConfigItemBean) {
        finishRequest(configBean, false)
    }

    /**
     * Add a collection of `layers` for the current request.
     */
    fun addRequests(configBeans: List<AdConfigItemBean>) {
        // Beans must be added before their results arrive; a result for an unlisted bean is
        // neither recorded nor removed.
        requestList.addAll(configBeans)
    }

    /**
     * Matching uses AdConfigItemBean.isEqual, and only the first match is removed, so a bean added
     * twice needs two returns; removing while iterating works because the CopyOnWriteArrayList
     * iterator walks a snapshot.
     */
    private fun finishRequest(configBean: AdConfigItemBean, isSucceed: Boolean) {
        // When a request is returned, the flow requests a collection removal
        var bean: AdConfigItemBean?
        val iterator: Iterator<AdConfigItemBean?> = requestList.iterator()
        while (iterator.hasNext()) {
            bean = iterator.next()
            if (AdConfigItemBean.isEqual(bean, configBean)) {
                if (isSucceed) {
                    AdAnalytics.recordAdEvent(configBean, "成功")
                } else {
                    AdAnalytics.recordAdEvent(configBean, "失败")
                }
                requestList.remove(bean)
                break
            }
        }
    }

    /**
     * 轮询失败：结束轮询并回调失败
     */
    fun failAll() {
        // finished is set before onFail, so results arriving afterwards see the polling as ended.
        finished = true
        stopAll()
        listener?.onFail()
    }

    /**
     * 销毁轮询，释放倒计时并上报未返回的请求
     */
    fun destroy() {
        // Unlike total expiry, this path records pending requests under a different event label
        // and nulls both timers.
        destroyed = true
        finished = true
        stopAll()
        levelCountDown?.destory()
        levelCountDown = null
        totalCountDown?.destory()
        totalCountDown = null
        if (!CollectionUtil.isEmpty(requestList)) {
            requestList.forEach {
                AdAnalytics.recordAdEvent(it, "展示移除中止")
            }
            requestList.clear()
        }
    }


}
