/*
 * Loads banner ads from an ordered config list in levels, where each level starts up to a set
 * number of requests at once and passes every result to a shared BannerPollingRequest. init reads
 * the batch size and level timeout from the first entry and registers requestAds as the strategy's
 * fallback callback. startLoad then resets state, stops old timers, starts the total countdown and
 * requests the first level. The strategy can call requestAds again to move on, and the walk
 * resumes after its maxLevel. Subclasses decide which advertisers are enabled, build listeners and
 * prepare each item.
 */
package com.jalnoren.plugin.admanager.logic.banner.listener

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.plugin.admanager.AdTestConfig
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerPriorityPolling
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerPollingRequest
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.ThirdAdUtil

/**
 * Subclasses supply the advertiser check, the listener factory and per-item setup; pollingName
 * only prefixes log lines.
 */
abstract class BannerRequestLoader(
    private val pollingName: String
) {

    companion object {
        const val DEFAULT_REQUEST_NUM = 2
        const val DEFAULT_INTERVAL = 2L
    }

    /**
     * Only init assigns this, so every method here except startLoad on an empty list needs init to
     * have run with a non-empty list first.
     */
    lateinit var handleStrategy: BannerPollingRequest

    /** 轮询器；init 之前为空 */
    val strategy: BannerPollingRequest?
        get() = if (::handleStrategy.isInitialized) handleStrategy else null
    var materialInfo: MaterialInfoBean? = null

    var requestTag: String = ""
    var requestList: List<AdConfigItemBean> = ArrayList()
    /**
     * Items started per level; init replaces the default with the parsed requestNum of the first
     * entry.
     */
    var concurrentCount: Int = DEFAULT_REQUEST_NUM
    /**
     * Level length in seconds, as the start log reports; init copies it to the strategy's
     * levelTimeout.
     */
    var loadInterval: Long = DEFAULT_INTERVAL

    /**
     * Each call starts the next level: the walk begins one past maxLevel and selects usable
     * entries until concurrentCount are taken or the list ends.
     */
    fun requestAds() {
        if (CollectionUtil.isEmpty(requestList)) {
            handleStrategy.failAll()
            return
        }
        if (handleStrategy.finished) {
            return
        }
        if (handleStrategy.destroyed) {
            return
        }
        val firstAdvertiser = requestList[0].advertiserType
        // Only the first entry's advertiser is checked; if it is disabled the whole load fails at
        // once.
        if (!isAdvertiserEnabled(firstAdvertiser, ThirdAdUtil.getThirdAdTag(requestList[0]))) {
            handleStrategy.failAll()
            return
        }
        if (handleStrategy.maxLevel >= -1 && handleStrategy.maxLevel + 1 < requestList.size) {
            handleStrategy.maxLevel = handleStrategy.maxLevel + 1
            val selected = ArrayList<AdConfigItemBean>()
            var cursor = handleStrategy.maxLevel
            // Example: maxLevel -1, five entries, concurrentCount 2, entry 1 blacklisted; the walk
            // starts at 0, selects 0 and 2, and leaves maxLevel at 2, so the next level starts at
            // 3.
            while (cursor < requestList.size && selected.size < concurrentCount) {
                val bean = requestList[cursor]
                if (bean == null) {
                    cursor++
                    continue
                }
                if (bean.localIsInBlack == true) {
                    BBLogUtil.ad("$pollingName 在黑名单中, ${ThirdAdUtil.getThirdAdTag(bean)}")
                } else if (!AdTestConfig.isTestMode && ThirdAdUtil.getAdImpl(bean) == null) {
                    BBLogUtil.ad("$pollingName  无对应广告实现： ${bean.localAdTag} ")
                } else {
                    bean.localIndex = cursor
                    selected.add(bean)
                    if (handleStrategy.index == -1) {
                        // index keeps the first entry ever selected, so it is set once per load.
                        handleStrategy.index = cursor
                    }
                    handleStrategy.maxLevel = cursor
                }
                cursor++
            }
            if (CollectionUtil.isEmpty(selected)) {
                // With nothing new to start, the load fails only if no entry was ever selected or
                // the strategy holds no requests; otherwise pending requests still decide the
                // result.
                if (handleStrategy.index == -1 || CollectionUtil.isEmpty(handleStrategy.requestList)) {
                    handleStrategy.failAll()
                }
                return
            }
            handleStrategy.addRequests(selected)
            // level is raised only when a batch is actually started, so the log counts real
            // levels.
            handleStrategy.level = handleStrategy.level + 1
            BBLogUtil.ad(
                "$pollingName" +
                    " 第" +
                    handleStrategy.level +
                    "层请求广告个数：" +
                    selected.size
            )
            handleStrategy.startLevelCountDown()
            for (item in selected) {
                // Setup runs before the listener is created and tagged, for each selected item.
                prepareRequest(item)
                val listener = createAdListener(item)
                listener.adTag = ThirdAdUtil.getThirdAdTag(item)
                // The tag is stored on the item so later log lines and callbacks can name it.
                item.localAdTag = listener.adTag //设置广告 tag
                //测试模式下不走真实请求，按配置模拟结果
                if (AdTestConfig.isTestMode) {
                    // In test mode the result comes from the item's own settings after a timer,
                    // and no ad implementation is called.
                    startCountdown(item, listener)
                    continue
                }
                val adRequest = ThirdAdUtil.getAdImpl(item)
                if (adRequest == null) {
                    BBLogUtil.ad("$pollingName  无对应广告实现： ${item.localAdTag} ")
                } else {
                    adRequest.onAdRequest(item, object : BBADRequestListener() {
                        override fun onADRequestFail(errorMsg: String) {
                            BBLogUtil.ad("$pollingName onADRequestFail， ${item.localAdTag}，msg is $errorMsg")
                            // The listener hears of the error before the strategy handles the
                            // failure.
                            listener.onADError(errorMsg)
                            handleStrategy.handleFailure(item)
                        }

                        override fun onADRequestSucceed(bbADResponse: BBADResponse) {
                            BBLogUtil.ad("$pollingName onADRequestSucceed, ${item.localAdTag}")
                            // The listener is attached to the response before the strategy gets
                            // it, so later events on the response reach it.
                            bbADResponse.bbADListener = listener
                            listener.onADRequestSucceed()
                            handleStrategy.handleSuccess(item, bbADResponse)
                        }
                    }, listener)
                }
            }
        } else if (CollectionUtil.isEmpty(handleStrategy.requestList)) {
            handleStrategy.failAll()
        }
    }

    fun resetState() {
        handleStrategy.reset()
        materialInfo = null
    }

    fun startLoad() {
        if (CollectionUtil.isEmpty(requestList)) {
            return
        }
        BBLogUtil.ad("$pollingName 开始请求广告，可请求广告数：${requestList.size}个, 并发请求数：${concurrentCount}个, 层级加载时间：${loadInterval}秒")

        // Reset and stop come before the new total countdown so no earlier timer or result carries
        // into this load.
        resetState()
        finishStrategy()
        handleStrategy.startTotalCountDown()
        requestAds()
    }

    fun finishStrategy() {
        handleStrategy.stopAll()
    }

    fun prepareStrategy() {
        handleStrategy.destroy()
    }

    fun loadMaterialInfo() {
        // The material is built once from the strategy's current response and kept until
        // resetState clears it.
        if (materialInfo == null && handleStrategy != null) {
            val response = handleStrategy.currentResponse
            if (response != null) {
                materialInfo = MaterialInfoBean(
                    response.title,
                    response.describe,
                    response.iconUrl,
                    response.imageUrl,
                    BusinessAdUtil.getCnStrWithAdvertiser(response.advertiserType),
                    response.appId,
                    response.unitId,
                    response.adPosition
                )
            }
        }
    }

    /**
     * totalTimeout is handed to the strategy unchanged; an empty or null list returns at once and
     * leaves the strategy unassigned.
     */
    fun init(requests: List<AdConfigItemBean>?, handleStrategy: BannerPollingRequest, totalTimeout: Long = 10L) {
        if (CollectionUtil.isEmpty(requests)) {
            return
        }
        if (requests != null) {
            requestList = requests
        }
        val item = requestList[0]
        parseRequestNum(item)
        // The interval must be parsed before it is copied to levelTimeout below.
        parseLoadInterval(item)
        handleStrategy.totalTimeout = totalTimeout
        handleStrategy.levelTimeout = loadInterval
        // The strategy runs this callback to start the next level through requestAds.
        handleStrategy.fallbackCallback = { requestAds() }
        this.handleStrategy = handleStrategy
    }

    fun fallbackStrategy() {
        // Only a BannerPriorityPolling strategy is told the waterfall is done; other strategies
        // are left alone.
        if (handleStrategy is BannerPriorityPolling) {
            (handleStrategy as BannerPriorityPolling).onWaterfallDone()
        }
    }

    private fun startCountdown(item: AdConfigItemBean, listener: BBADListener?) {
        listener?.onADRequest()
        // localActionTime is scaled by 1000 into milliseconds, so 3 gives a 3000 ms timer ticking
        // every 100 ms.
        CountTimeHelp.newCountDownHelp((item.localActionTime * 1000L).toLong())?.apply {
            setPeriod(100L)
            setOnCountListener(object : CountTimeHelp.OnCountListener {
                override fun onCount(remaining: Long, total: Long, passed: Long, progress: Float) {}

                override fun onFinish() {
                    // localIsSucceed picks the simulated outcome: success gets a response built
                    // from the item, anything else fails.
                    if (item.localIsSucceed == true) {
                        BBLogUtil.ad("$pollingName onADRequestSucceed, ${item.localAdTag}")
                        val response = buildResponse(item)
                        response.bbADListener = listener
                        handleStrategy.handleSuccess(item, response)
                    } else {
                        BBLogUtil.ad("$pollingName onADRequFestFail， ${item.localAdTag}")
                        handleStrategy.handleFailure(item)
                    }
                }
            })
            start()
        }
    }

    private fun parseRequestNum(adConfigItemBean: AdConfigItemBean) {
        var count = DEFAULT_REQUEST_NUM
        try {
            if (adConfigItemBean.requestNum != null) {
                count = adConfigItemBean.requestNum.toInt()
            }
        } catch (ignore: NumberFormatException) {
            count = DEFAULT_REQUEST_NUM
        }
        // Example: "3" gives 3; a non-numeric value, 0 or a negative number falls back to 2.
        concurrentCount = if (count > 0) count else DEFAULT_REQUEST_NUM
    }

    private fun parseLoadInterval(adConfigItemBean: AdConfigItemBean) {
        var interval = DEFAULT_INTERVAL
        try {
            if (adConfigItemBean.requestInterval != null) {
                interval = adConfigItemBean.requestInterval.toLong()
            }
        } catch (ignore: NumberFormatException) {
            interval = DEFAULT_INTERVAL
        }
        // Same rule as the request count: a non-numeric value, zero or a negative number falls
        // back to 2 seconds.
        loadInterval = if (interval > 0) interval else DEFAULT_INTERVAL
    }

    /**
     * Builds a response whose destroy, click and exposure hooks do nothing; initData fills its
     * data from the item.
     */
    private fun buildResponse(item: AdConfigItemBean): BBADResponse {
        val dummy = object : BBADResponse() {
            override fun destroy() {
            }

            override fun onThridHandleClick(view: View) {
            }

            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
            }
        }
        dummy.initData(item)
        return dummy
    }

    /**
     * Checked against the first entry before every level is started.
     */
    abstract fun isAdvertiserEnabled(advertiserType: String, adTag: String): Boolean
    abstract fun createAdListener(item: AdConfigItemBean): BBADListener
    abstract fun prepareRequest(item: AdConfigItemBean)
}
