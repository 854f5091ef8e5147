/*
 * Runs one splash ad waterfall at a time and keeps its latest result for the host screen. start()
 * runs StartSplashRunnable through ThreadManager, which builds a SplashAdLoader with a polling
 * request chosen by mode and begins loading. A success stores the response and posts
 * ShowSplashRunnable, which pre-renders it and notifies pollingListener. The caller then checks
 * isOpenScreenReady before calling showSplash. stop() tears down the loader so the next start
 * builds a new one.
 */
package com.jalnoren.plugin.admanager.banner

import android.view.ViewGroup
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADSplashActionListener
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.managers.ThreadManager
import com.jalnoren.plugins.pao.ThirdAdShowerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.jalnoren.plugin.admanager.logic.banner.listener.SplashAdLoader
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerPollingRequest
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerPriorityPolling
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerSimplePolling

/**
 * 描述：开屏广告业务类
 */
object SplashAdController : SplashAdBase() {

    /** 开屏广告是否已经被代码调用过 */
    private var started: Boolean = false

    /** 瀑布流模式 */
    var mode = 1

    /** 开屏广告瀑布流超时时间 */
    private val timeout: Long
        get() {
            // Mode 2 gives 5 and every other mode gives 10. The value is read only when a loader
            // is created, so changing mode affects the next loader.
            return when (mode) {
                1 -> 10L
                2 -> 5L
                else -> 10L
            }
        }

    /** 瀑布流运行时 */
    private var waterfall: SplashAdLoader? = null

    /** 广告瀑布流请求结果回调 */
    var pollingListener: IADPollingRequestListener? = null

    /** 瀑布流名称 */
    const val waterfallName = "「Splash瀑布流」"

    /** 广告请求返回结果 */
    private var response: BBADResponse? = null

    /**
     * 建立瀑布流并开始请求开屏广告
     */
    private val StartSplashRunnable = object : Runnable {

        override fun run() {
            // Clears the previous result so isOpenScreenReady reports false until a new success
            // arrives.
            response = null

            // 建立瀑布流和轮询器
            if (waterfall == null) {
                // An existing loader is reused. configItems, mode and timeout are captured only
                // when one is first built after stop().
                val currSplashWaterfall: SplashAdLoader
                currSplashWaterfall = SplashAdLoader(waterfallName)
                currSplashWaterfall.requestTag = pollingName

                // The request takes the loader's pollingName, while the controller's pollingName
                // becomes requestTag.
                val adItem = createAdItem(currSplashWaterfall.pollingName)
                // 将轮询器结果回调转发到开屏广告逻辑类
                adItem.listener = (object : IADPollingRequestListener {
                    override fun onSucceed(paraBBADResponse: BBADResponse) {
                        this@SplashAdController.response = paraBBADResponse
                        // Mode 1 logs the ad as provisional with its localIndex, and mode 2 logs
                        // it as final. Other modes log nothing, yet createAdItem gives them
                        // priority polling.
                        when (mode) {
                            1 -> {
                                BBLogUtil.ad("${adItem.pollingName} 暂时取用广告「${this@SplashAdController.response?.bbADListener?.adTag}」，优先级为${adItem.currentResponse?.localIndex}")
                            }
                            2 -> {
                                logPollingSuccess(adItem.pollingName, paraBBADResponse)
                            }
                        }

                        // ShowSplashRunnable reads the shared response when it runs, so a later
                        // onFail or onSucceed changes what it sees.
                        UIUtil.postTaskSafely(ShowSplashRunnable)
                    }

                    override fun onFail() {
                        this@SplashAdController.response = null
                        BBLogUtil.ad("${adItem.pollingName} 最终失败")
                        // started stays true here, so start() does nothing until stop() is called.
                        pollingListener?.onFail()
                    }
                })
                currSplashWaterfall.init(configItems, adItem, timeout)
                waterfall = currSplashWaterfall
            }

            // 开始瀑布流
            waterfall?.startLoad()

            // Recorded on every run, whether the loader was just built or reused.
            AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "Splash")
        }
    }

    /** 预渲染广告并回调最终结果 */
    private object ShowSplashRunnable : Runnable {
        override fun run() {
            // Both steps do nothing when response is null, for example after onFail.
            response?.preRender()
            // 回调最终结果
            response?.let {
                pollingListener?.onSucceed(it)
            }
        }
    }

    /**
     * 根据配置方式创建数据轮询器
     */
    private fun createAdItem(pollingName: String): BannerPollingRequest {
        // Same mapping as timeout: any mode other than 2 uses priority polling.
        return when (mode) {
            1 -> BannerPriorityPolling(pollingName)
            2 -> BannerSimplePolling(pollingName)
            else -> BannerPriorityPolling(pollingName)
        }
    }

    /**
     * 启动
     */
    override fun start() {
        // Guards against a second concurrent start.
        if (started) return
        started = true
        ThreadManager.getInstance().run(StartSplashRunnable)
    }

    /**
     * 停止
     */
    override fun stop() {

        // Clearing the flag and the loader lets the next start() rebuild from the current
        // configuration.
        started = false

        // response is not cleared, but with waterfall null, isOpenScreenReady falls through to
        // false.
        waterfall?.prepareStrategy()
        waterfall = null
    }

    /**
     * 开屏广告是否准备就绪（由调用方决定是否可以调用 `showSplash()`）
     */
    fun isOpenScreenReady(): Boolean {
        return when {
            !AliveDayManager.allowLaunch() -> {
                BBLogUtil.ad("isOpenScreenReady，未达到活跃天数限制，不能展示开屏")
                false
            }
            response == null -> {
                BBLogUtil.ad("isOpenScreenReady，开屏是否准备就绪：false，未请求到广告")
                false
            }
            response?.advertiserType.isNullOrEmpty() || response?.bbADListener?.adTag.isNullOrEmpty() -> {
                BBLogUtil.ad("isOpenScreenReady，开屏是否准备就绪：false，advertiserType或者adTag为空")
                false
            }
            else -> {
                // The assertions depend on the previous branch having excluded null or empty
                // values.
                val result = waterfall?.isAdvertiserEnabled(response?.advertiserType!!, response?.bbADListener?.adTag!!) ?: false
                BBLogUtil.ad("isOpenScreenReady，开屏是否准备就绪：$result")
                result
            }
        }
    }

    /**
     * 显示开屏广告
     *
     * @param rootView 开屏广告要添加到的父布局
     */
    fun showSplash(rootView: ViewGroup, tempBBADSplashActionListener: BBADSplashActionListener) {
        // Called before any check, even when there is no response.
        waterfall?.fallbackStrategy()

        // 展示开屏
        response?.let {
            // The listener is set and rootView replaced only when a view is created. Otherwise
            // rootView is left as it was.
            ThirdAdShowerPao.createSplashView(it)?.let { view ->
                waterfall?.listener = tempBBADSplashActionListener
                rootView.run {
                    removeAllViews()
                    addView(view)
                }
            }
        }
    }

}
