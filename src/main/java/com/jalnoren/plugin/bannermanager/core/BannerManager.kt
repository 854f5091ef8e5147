/*
 * Loads banner ads from a config list by building one adapter per supported advertiser type, then
 * trying the adapters one at a time in list order and moving to the next after each load failure.
 * loadingIndex is the shared state for this: -1 means idle, and any other value is the position
 * now loading. createBannerView returns a view tied to the first adapter that already holds a
 * loaded ad. If there is none, it keeps the view in currentBanner, and a later successful load
 * posts a task that gives that view the ready adapter. Every adapter reports through
 * BannerAdListener, which forwards events to the caller's listener and to the event reporter.
 */
package com.jalnoren.plugin.bannermanager.core

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.callback.AdvertiserItem
import com.jalnoren.plugin.bannermanager.callback.BannerAdapter
import com.jalnoren.plugin.bannermanager.platform.advertiser.BannerAdvertiserType33
import com.jalnoren.plugin.bannermanager.platform.advertiser.BannerAdvertiserType8
import com.jalnoren.plugin.bannermanager.loader.AdmobBannerLoader
import com.jalnoren.plugin.bannermanager.loader.HuaweiBannerLoader
import com.jalnoren.plugin.bannermanager.view.InternationalBanner
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil

/**
 * 管理Banner
 */
object BannerManager {

    private const val TAG = "BannerManager"
    /**
     * Order follows the config list and is the fallback order; only buildAdapters refills it.
     */
    private val adapterList = ArrayList<BannerAdapter>()

    /**
     * startLoading refuses to begin unless this is -1, and loadCurrent treats any negative value
     * as 0.
     */
    private var loadingIndex = -1
    /**
     * Replaced on each createBannerView call, so events from all adapters go to the listener set
     * last.
     */
    private var listener: BBAdListener? = null
    /**
     * Non-null only while a view returned by createBannerView has no adapter and waits for a load.
     */
    private var currentBanner: InternationalBanner? = null

    /**
     * With three adapters, failures at 0, 1 and 2 raise the index to 3, which is out of range, so
     * loading ends with the index back at -1 and no ad loaded.
     */
    private fun loadCurrent() {
        if (loadingIndex < 0) {
            loadingIndex = 0
        }
        if (loadingIndex >= adapterList.size) {
            BBLogUtil.baAd("$TAG:广告加载越界，位置:$loadingIndex")
            finishLoading()
            return
        }
        val adapter: BannerAdapter = adapterList[loadingIndex]
        // An adapter that already holds a banner ends the round without a reload, so no second ad
        // is loaded ahead of it.
        if (adapter.getBanner() != null) {
            BBLogUtil.baAd("$TAG:存在加载好广告，位置:$loadingIndex")
            finishLoading()
            return
        }
        BBLogUtil.baAd("$TAG:单个广告开始加载，位置:$loadingIndex")
        // The failure callback of this listener advances loadingIndex, which is what chains the
        // next attempt.
        adapter.setListener(createListener())
        //在主线程当中调用它的load()
        UIUtil.postTaskSafely(LoadTask(adapter))
    }

    private class LoadTask(private val adapter: BannerAdapter) : Runnable {
        override fun run() {
            adapter.load()
        }
    }

    private fun finishLoading() {
        BBLogUtil.baAd("$TAG:广告加载结束")
        loadingIndex = -1
    }

    fun loadAds(configList: List<AdConfigItemBean>?) {
        // A null or empty list returns before buildAdapters, so the earlier adapters stay in
        // place.
        if (configList.isNullOrEmpty()) {
            BBLogUtil.baAd("$TAG:广告数据为空")
            return
        }
        buildAdapters(configList)
        startLoading()
    }

    fun startLoading() {
        val adapters = adapterList

        if (adapters.isEmpty()) {
            BBLogUtil.baAd("$TAG:广告加载异常，广告处理未完成")
            return
        }

        // A call made while a chain is running is dropped, not queued, so only one load chain runs
        // at a time.
        if (loadingIndex != -1) {
            BBLogUtil.baAd("$TAG:广告正在加载中，位置:$loadingIndex")
            return
        }

        BBLogUtil.baAd("$TAG:广告开始加载，位置:$loadingIndex")
        loadCurrent()
    }

    fun createBannerView(listener: BBAdListener): View? {
        this.listener = listener
        if (adapterList.isEmpty()) {
            BBLogUtil.baAd("$TAG:广告数据为空")
            return null
        }
        //没有可用的adapter时记录当前banner，等广告加载好后再把adapter设置给它
        val adapter = findAvailableAdapter()
        val bannerView = InternationalBanner(App.get(), adapter, createListener())
        // A view is remembered only when it got no adapter; a later call without an adapter
        // replaces the earlier waiting view.
        currentBanner = if (adapter == null) bannerView else null
        return bannerView;
    }

    /**
     * 遍历一遍Banner List，找到第一个已有加载好广告的Adapter；
     * 如果没有找到，会去执行一次startLoading()并返回null
     */
    fun findAvailableAdapter(): BannerAdapter? {
        for (adapter in adapterList) {
            if (adapter.getBanner() != null) {
                return adapter
            }
        }
        // Does nothing new if a chain is already running, because startLoading checks
        // loadingIndex.
        startLoading()
        return null
    }

    private fun createListener(): BBAdListener {
        return BannerAdListener()
    }

    private fun buildAdapters(adConfigList: List<AdConfigItemBean>) {
        adapterList.clear()
        for (config in adConfigList) {
            //首先获取AdvertiserItem，根据AdConfigItemBean的advertiserType属性
            val advertiser = createAdvertiser(config)
            // Unsupported or unavailable configs are skipped, so adapter positions need not match
            // config positions.
            if (advertiser == null || !advertiser.isAvailable()) {
                continue
            }
            //创建一个BannerAdapter
            val adapter = createAdapter(advertiser)
            if (adapter != null) {
                //保存到adapterList当中
                adapterList.add(adapter)
            }
        }
    }

    private fun createAdvertiser(bean: AdConfigItemBean): AdvertiserItem? {
        val advertiserType = bean.advertiserType;

        return when (advertiserType) {
            "8" -> BannerAdvertiserType8(bean)
            "33" -> BannerAdvertiserType33(bean)
            else -> {
                BBLogUtil.baAd("$TAG 广告类型不支持:${bean.advertiserType}")
                null
            }
        }
    }

    private fun createAdapter(advertiser: AdvertiserItem): BannerAdapter? {
        //根据广告类型创建对应的BannerAdapter
        return when (advertiser.bean.advertiserType) {
            "8" -> AdmobBannerLoader(advertiser)
            "33" -> HuaweiBannerLoader(advertiser)
            else -> null
        }
    }

    private object ShowBannerTask : Runnable {
        override fun run() {
            //查找可用的Adapter，找不到时findAvailableAdapter会重新开始加载
            val availableAdapter: BannerAdapter? = findAvailableAdapter()
            // If onAdClose cleared currentBanner before this runs, nothing is shown, but the reset
            // still happens.
            if (availableAdapter != null) {
                currentBanner?.let {
                    it.showAdapter(availableAdapter)
                }
                //重置
                currentBanner = null
            }
        }
    }

    private class BannerAdListener : BBAdListener {
        override fun onAdClicked(advertiserType: String?, adShowPage: String?) {
            BBLogUtil.baAd("$TAG($advertiserType):onAdClicked $adShowPage")
            listener?.onAdClicked(advertiserType, adShowPage)
            BannerEventReporter.reporter.reportClick(advertiserType, adShowPage)
        }

        override fun onAdClose(advertiserType: String?, adShowPage: String?) {
            BBLogUtil.baAd("$TAG($advertiserType):onAdClose $adShowPage")
            listener?.onAdClose(advertiserType, adShowPage)
            // Drops the waiting view so that a later load does not hand an ad to it.
            currentBanner = null
        }

        override fun onAdExplore(advertiserType: String?, adShowPage: String?, type: String?) {
            BBLogUtil.baAd("$TAG($advertiserType):onAdExplore $adShowPage")
            listener?.onAdExplore(advertiserType, adShowPage, type)
            BannerEventReporter.reporter.reportExplore(advertiserType, adShowPage)
            BannerEventReporter.reporter.reportExploreDetail(advertiserType, adShowPage, type)
        }

        override fun onAdFailedToLoad(advertiserType: String?, unitId: String, errorMap: String?) {
            BBLogUtil.baAd("$TAG($advertiserType):onAdFailedToLoad $errorMap")
            listener?.onAdFailedToLoad(advertiserType, unitId, errorMap)
            BannerEventReporter.reporter.reportLoadFailure(advertiserType, unitId, errorMap)
            // Moves to the next adapter; loadCurrent ends the round once the index passes the last
            // one.
            loadingIndex++
            loadCurrent()
        }

        override fun onAdLoaded(advertiserType: String?, adShowPage: String?) {
            BBLogUtil.baAd("$TAG($advertiserType):onAdLoaded $adShowPage")
            listener?.onAdLoaded(advertiserType, adShowPage)
            BannerEventReporter.reporter.reportLoaded(advertiserType, adShowPage)
            // The index is reset before ShowBannerTask is posted, so that task's
            // findAvailableAdapter can start a new chain if it finds nothing.
            finishLoading()
            if (currentBanner != null) {
                UIUtil.postTaskSafely(ShowBannerTask)
            }
        }

        override fun onAdRequest(advertiserType: String?, adShowPage: String?) {
            BBLogUtil.baAd("$TAG($advertiserType):onAdRequest $adShowPage")
            BannerEventReporter.reporter.reportRequest(advertiserType, adShowPage)
            listener?.onAdRequest(advertiserType, adShowPage)
        }
    }
}
