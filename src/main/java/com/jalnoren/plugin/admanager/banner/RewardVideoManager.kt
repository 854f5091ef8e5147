/*
 * Loads and plays one reward video ad at a time, using singleton state shared by all members: the
 * current response, the loading handler, a requested flag and a pending callback. start() runs
 * LoadAdAction on a worker thread once per cycle. On first use, LoadAdAction builds a
 * RewardBannerHandler with a priority polling listener, then starts loading. When polling
 * succeeds, the response is stored and any callback left by showAd() fires, which posts playback
 * to the UI thread. On final failure the state is reset so start() can run again. stop() and
 * destroy() both release the response, and destroy() also requests a new ad.
 */
package com.jalnoren.plugin.admanager.banner

import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.managers.ThreadManager
import com.jalnoren.plugin.admanager.logic.banner.listener.RewardBannerHandler
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerPriorityPolling
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.ThirdAdUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * Describe：激励视频广告管理类
 *
 */
object RewardVideoManager : SplashAdBase() {

    /** 广告别名  */
    const val AD_NAME: String = "「激励视频」"
    private var response: BBADResponse? = null
    private var loader: RewardBannerHandler? = null
    private var requested = false
    private var callback: (() -> Unit)? = null

    /**
     * Keeps only the entries valid for this ad type under the "23" code, and a null result becomes
     * an empty list.
     */
    override fun filterItems(list: List<AdConfigItemBean>): List<AdConfigItemBean> {
        return ThirdAdUtil.getValidADList(AD_NAME, "23", list) ?: ArrayList()
    }

    override fun start() {
        if (CollectionUtil.isEmpty(configItems)) {
            return
        }
        // This flag blocks a second load while one is running or a response is held. resetState()
        // or an expired ad clears it.
        if (requested) {
            return
        }
        requested = true
        ThreadManager.getInstance().run(LoadAdAction)
    }


    override fun updateConfigItems(list: List<AdConfigItemBean>) {
        val validList = filterItems(list)
        // The loader is built only when it is null, so new items reach a loader only after stop()
        // clears the old one.
        configItems = validList as MutableList<AdConfigItemBean>
    }

    override fun stop() {
        if (response != null) {
            response!!.destroy()
        }
        if (loader != null) {
            loader!!.prepareStrategy()
        }
        loader = null
        resetState()
    }

    /**
     * 重置视频广告状态
     */
    private fun resetState() {
        callback = null
        response = null
        requested = false
    }

    /**
     * 视频广告是否有效
     */
    fun isAdValid(): Boolean {
        if (response == null) {
            return false
        }
        // An expired ad clears requested so the next start() loads again, and LoadAdAction then
        // drops the stale response.
        if (response!!.isValidity() == true) {
            return true
        } else {
            BBLogUtil.ad("$AD_NAME ${response?.bbADListener?.adTag}，广告过期")
            requested = false
        }
        return false
    }

    /**
     * 展示拉取到的视频广告
     */
    private fun postPlayReward() {
        UIUtil.postTaskSafely(PlayRewardAction)
    }

    /**
     * 获取激励视频广告
     */
    fun showAd() {
        // With no response yet, ShowAdAction is stored so playback follows a successful load. If a
        // load is already running, start() returns early and that load still fires the callback.
        // If configItems is empty, the callback just stays pending.
        if (response == null) {
            callback = ShowAdAction
            start()
        } else {
            postPlayReward()
        }
    }

    /**
     * 销毁当前广告并重新请求
     */
    fun destroy() {
        if (response != null) {
            response!!.destroy()
        }
        resetState()
        start()
    }


    /**
     * 展示广告给用户
     */
    private object ShowAdAction : () -> Unit {
        override fun invoke() {
            postPlayReward()
        }
    }

    /**
     * 播放奖励视频广告
     */
    private object PlayRewardAction : Runnable {
        override fun run() {
            loader?.fallbackStrategy()
            response?.playReword()
        }
    }

    /**
     * 加载广告
     */
    private object LoadAdAction : Runnable {
        override fun run() {
            // Cleared first so that isAdValid() and showAd() treat the ad as absent until polling
            // succeeds.
            response = null
            if (loader == null) {
                val handler = RewardBannerHandler(AD_NAME)
                val polling = BannerPriorityPolling(handler.pollingName)
                polling.listener = (AdPollingListener(polling))
                // This setup runs only once, and later runs reuse the same handler and just call
                // startLoad().
                handler.init(configItems, polling, 30L)
                loader = handler
            }
            loader?.startLoad()
            AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "RewardVideo")
        }

        private class AdPollingListener(private val polling: BannerPriorityPolling) :
            IADPollingRequestListener {
            override fun onFail() {
                // Final failure also drops any pending show callback, so a showAd() made during
                // this load does not play.
                resetState()
                BBLogUtil.ad("${polling.pollingName} 最终失败")
            }

            override fun onSucceed(response: BBADResponse) {
                RewardVideoManager.response = response
                BBLogUtil.ad("${polling.pollingName} 暂时取用广告「${RewardVideoManager.response?.bbADListener?.adTag}」，优先级为${polling.currentResponse?.localIndex}")
                // The callback is cleared after it fires, so one showAd() triggers playback only
                // once.
                callback?.invoke()
                callback = null
            }
        }
    }
}
