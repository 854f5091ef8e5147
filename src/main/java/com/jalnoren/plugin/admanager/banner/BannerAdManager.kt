/*
 * Runs a banner ad waterfall as a singleton. The first config item's bannerType decides the order:
 * either the A list is polled directly, or B2 is polled first and then B1, with a fallback to A
 * starting from the second item. A successful response is rendered on the UI thread and then
 * flipped in. A B3 card slides in only after both its response has arrived and the flip has
 * finished, whichever comes last. A shared countdown reruns the waterfall after each display or
 * failed A pass, and state lives in the object's fields, so start must follow updateConfigItems.
 */
package com.jalnoren.plugin.admanager.banner

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.managers.ThreadManager
import com.jalnoren.plugin.admanager.audio.BannerVisibilityHelper
import com.jalnoren.plugin.admanager.config.BannerController
import com.jalnoren.plugin.admanager.logic.banner.BannerInfo
import com.jalnoren.plugin.admanager.logic.banner.BannerManager
import com.jalnoren.plugin.admanager.logic.banner.listener.NormalBannerHandler
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerSimplePolling
import com.jalnoren.plugins.pao.ThirdAdShowerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.ScreenUtil
import com.jalnoren.utils.ThirdAdUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.Rotate3dAnimation
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * Singleton, so every field below is shared by all callers; worker-thread runnables and UI-thread
 * callbacks both read and write them.
 */
object BannerAdManager : SplashAdBase() {
    /**
     * 全部失败后，等待多长时间再继续请求
     */
    const val FAIL_WAIT_MS = 30000L

    /**
     * 广告展示多长时间后再切换
     */
    const val SHOW_WAIT_MS = 30000L

    /**
     * 连续失败的最大次数
     */
    private const val MAX_FAIL_COUNT = 3

    const val LOG_TAG = "「Banner瀑布流」"

    /**
     * 组装所有接口集合
     */
    private var allConfigs: MutableList<AdConfigItemBean>? = null

    /**
     * Banner B1 接口集合
     */
    private var configB1: List<AdConfigItemBean>? = null

    /**
     * Banner B2 接口集合
     */
    private var configB2: List<AdConfigItemBean>? = null

    /**
     * Banner B3 接口集合
     */
    var configB3: List<AdConfigItemBean>? = null

    /**
     * A,B1,B2,B3接口请求加载器
     */
    private var loaderA: NormalBannerHandler? = null
    /**
     * Each loader, loaderA included, is created on its first start call and bound to the config
     * list of that moment; later list changes reach it only after stop drops it.
     */
    private var loaderB1: NormalBannerHandler? = null
    private var loaderB2: NormalBannerHandler? = null
    private var loaderB3: NormalBannerHandler? = null

    /**
     * 当前是否处于Banner显示状态
     */
    private var bannerReady = false

    /**
     * 当前的response
     */
    private var currentResponse: BBADResponse? = null
    /**
     * Latest B3 result, cleared only by a B3 failure or clearState; showing a new A banner keeps
     * it, so the next flip can show the same B3 card again.
     */
    private var responseB3: BBADResponse? = null

    /**
     * 当前是否第一次显示
     */
    private var firstShow = true

    /**
     * 接口请求失败次数
     */
    private var failCount = 0

    /**
     * 倒计时
     */
    private var countdownHelper: CountTimeHelp? = null

    /**
     * 请求是否已暂停
     */
    private var isPaused = false

    /**
     * Banner 信息
     */
    var bannerView: BannerInfo? = null

    /**
     * Banner 所在页面（页面的 toString()）
     */
    var activityName: String? = null

    /**
     * 第一次广告展示回调
     */
    var onShownCallback: (() -> Unit)? = null

    /**
     * 卡片翻转动画是否播放完成
     */
    private var flipReady = false

    /**
     * Resets every per-run field and destroys the countdown, so the next startCountdown builds a
     * fresh helper; loaders and config lists are left alone.
     */
    private fun clearState() {
        countdownHelper?.destory()
        countdownHelper = null
        bannerReady = false
        firstShow = true
        currentResponse = null
        responseB3 = null
        isPaused = false
        flipReady = false
        failCount = 0
    }

    /**
     * 检查 B3 接口是否可显示
     */
    private fun checkB3Show() {
        // Called from the B3 success callback and from FlipEndRunnable; since every condition must
        // hold, whichever of the two events comes second triggers the display.
        if (responseB3 == null) return
        val bannerInfo = bannerView ?: return
        if (!bannerReady) return
        if (!flipReady) return
        val newVersionbanner = bannerInfo.bannerB3Container
        // A visible container means the card is already up; showBanner and ShowB3Runnable set it
        // INVISIBLE, so this blocks repeat slide-ins within one cycle.
        if (newVersionbanner?.visibility == View.VISIBLE) return
        UIUtil.postTaskSafely(ShowB3Runnable)
    }

    /**
     * 在子线程加载所有接口配置
     */
    private fun loadConfigsAsync() {
        // Runs LoadConfigRunnable on a ThreadManager worker thread, both at start and when a
        // countdown finishes.
        ThreadManager.getInstance().run(LoadConfigRunnable)
    }

    /**
     * configItems is checked after the base call; if it is empty, all earlier state and lists stay
     * as they were.
     */
    override fun updateConfigItems(list: List<AdConfigItemBean>) {
        super.updateConfigItems(list)
        if (CollectionUtil.isEmpty(configItems)) {
            return
        }
        // Per-run state is cleared, but existing loaders keep the lists they were created with.
        clearState()
        // Only the first item sets the mode: with bannerType 1 it supplies B1 and B2; with another
        // type B1 and B2 keep their earlier lists, while B3 is always replaced.
        val bean = list[0]
        if (bean.bannerType == 1) {
            configB1 = bean.bannerB1ConfigList
            configB2 = bean.bannerB2ConfigList
        }
        configB3 = bean.bannerB3ConfigList
    }

    /**
     * 显示卡片广告
     */
    private fun slideInB3() {
        bannerView?.bannerB3Container?.apply {
            visibility = View.VISIBLE
            // Starts one full own width to the left (-1.0 RELATIVE_TO_SELF) and slides to its
            // place in 250 ms; fillAfter keeps the end position.
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            ).apply {
                duration = 250
                fillAfter = true
                interpolator = LinearInterpolator()
                startAnimation(this)
            }
        }
    }

    /**
     * 执行广告的翻转动画
     */
    private fun flip() {
        // Cleared first so checkB3Show refuses to show B3 while the banner is still turning.
        flipReady = false
        val midHeight: Float = UIUtil.dip2Px(185).toFloat()
        val translationZ: Float = UIUtil.dip2Px(25).toFloat()
        // Runs 1000 ms and keeps its end state; with the 500 ms delay below, B3 becomes eligible
        // about 1.5 s after the flip starts.
        val rotate3dAnimation = Rotate3dAnimation(-90, 0f, midHeight, translationZ)
        rotate3dAnimation.duration = 1000L
        rotate3dAnimation.fillAfter = true
        rotate3dAnimation.interpolator = LinearInterpolator()
        rotate3dAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // FlipEndRunnable marks the flip done and may show B3 only after this extra delay.
                UIUtil.postTaskDelay(FlipEndRunnable, 500)
            }
        })
        // If bannerView or its root layout is null nothing animates, onAnimationEnd never fires
        // and flipReady stays false, so no B3 card appears for this banner.
        bannerView?.rootLayout?.startAnimation(rotate3dAnimation)
    }

    /**
     * 开启 B3 接口轮询
     */
    private fun startB3() {
        // In portrait nothing is requested and responseB3 keeps its previous value.
        if (!ScreenUtil.isOrientationLandscape()) return
        if (CollectionUtil.isEmpty(configB3)) {
            return
        }
        // The loader and listener are built once; later calls only restart loading on the list
        // given at creation.
        if (loaderB3 == null) {
            loaderB3 = NormalBannerHandler("「BannerB3瀑布流」")
            loaderB3?.requestTag = pollingName
            val simplePolling = BannerSimplePolling(loaderB3!!.pollingName)
            simplePolling.listener = (object : IADPollingRequestListener {
                override fun onSucceed(paraBBADResponse: BBADResponse) {
                    logPollingSuccess(simplePolling.pollingName, paraBBADResponse)
                    // Stored even when the banner is not ready yet; FlipEndRunnable calls
                    // checkB3Show again later.
                    responseB3 = paraBBADResponse
                    checkB3Show()
                }

                override fun onFail() {
                    BBLogUtil.ad("${simplePolling.pollingName}，最终失败")
                    // A failure drops any earlier response, so later flips show no card until a
                    // new success.
                    responseB3 = null
                }
            })
            loaderB3?.init(configB3, simplePolling)
        }
        loaderB3?.startLoad()
        // Records an analytics event labelled with this loader's series.
        AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "BannerB3")
    }

    /**
     * 显示广告
     */
    private fun showBanner(bBADResponseA: BBADResponse?, bBADResponseB1: BBADResponse?) {
        // Without a host view or a main response nothing changes, not even failCount; on the B
        // paths the main response is the B2 result kept in currentResponse.
        if (bannerView == null) return

        if (bBADResponseA == null) {
            return
        }

        currentResponse = bBADResponseA
        // Any successful response resets the failure count, even if the view creation below
        // returns null.
        failCount = 0
        UIUtil.postTaskSafely(object : Runnable {
            override fun run() {
                // A null view leaves the current banner as it is and starts no countdown.
                val bannerViewResult = ThirdAdShowerPao.createBannerView(bBADResponseA, bBADResponseB1)
                if (bannerViewResult != null) {
                    bannerView?.let { bannerInfo ->
                        BannerVisibilityHelper.hideBannerViews(bannerView)

                        // 清除 B3 相关视图
                        bannerInfo.bannerB3Container?.let { container ->
                            container.visibility = View.INVISIBLE
                            container.removeAllViews()
                            container.destroyDrawingCache()
                        }

                        bannerInfo.setContentView(bannerViewResult)

                        // When this display timer ends, loadConfigsAsync reruns the whole
                        // waterfall for the next banner.
                        startCountdown(2)
                        bannerReady = true

                        // onShownCallback fires once per run; clearState sets firstShow back to
                        // true.
                        if (firstShow) {
                            onShownCallback?.invoke()
                            firstShow = false
                        }

                        flip()
                    }
                }
            }
        })
    }

    /**
     * Banner倒计时
     * 1、加载接口失败，30秒再重新加载
     * 2、广告播放时间，播放满30秒再自动切换广告
     *
     * @param type 倒计时业务类型，1为加载接口失败等待重新请求，2为广告展示
     */
    private fun startCountdown(type: Int) {
        // Created once and reused; clearState destroys it, so the first countdown after a reset
        // builds a new one.
        if (countdownHelper == null) {
            countdownHelper = CountTimeHelp.newCountDownHelp(FAIL_WAIT_MS)
        }
        // Setting the listener each time replaces the previous one, so the log label follows the
        // latest type.
        countdownHelper?.setOnCountListener(object : CountTimeHelp.OnCountListener {
            override fun onCount(maxCount: Long, currCount: Long, totalCount: Long, progress: Float) {
                // Logs every fifth second: maxCount 25000 gives 25 and 25 % 5 == 0, so it logs,
                // while 27000 gives 27 and is skipped.
                val currentSecond = maxCount / 1000
                if (currentSecond % 5 == 0L) {
                    when (type) {
                        //加载接口失败等待重新请求
                        1 -> {
                            BBLogUtil.ad("${LOG_TAG} 失败等待倒计时：$currentSecond")
                        }
                        //更新广告
                        2 -> {
                            BBLogUtil.ad("${LOG_TAG} 广告展示倒计时：$currentSecond")
                        }
                    }
                }
            }

            override fun onFinish() {
                // Both countdown types end the same way, by rerunning the waterfall on a worker
                // thread.
                loadConfigsAsync()
            }
        })
        //重置倒计时的时长
        countdownHelper?.setMaxCountTime(FAIL_WAIT_MS)

        // While paused, the duration is reset but the timer is not started; reset() starts it
        // later.
        if (isPaused) return
        countdownHelper?.start()
    }

    override fun stop() {
        // Clearing runs on a worker thread, so state may not be cleared yet when stop returns.
        ThreadManager.getInstance().run(ResetRunnable)
    }

    /**
     * Pauses the countdown and sets isPaused so a countdown armed meanwhile does not start; loads
     * already in flight go on.
     */
    override fun release() {
        isPaused = true
        countdownHelper?.stop()
        BBLogUtil.ad("${LOG_TAG}暂停请求")
    }

    /**
     * Restarts the existing countdown, if any; with no helper yet, nothing is scheduled here.
     */
    override fun reset() {
        isPaused = false
        countdownHelper?.start()
        BBLogUtil.ad("${LOG_TAG}继续请求")
    }

    /**
     * Needs configItems from updateConfigItems; the refresh then runs on a worker thread.
     */
    override fun start() {
        if (CollectionUtil.isEmpty(configItems)) {
            return
        }
        ThreadManager.getInstance().run(RefreshRunnable)
    }

    /**
     * 开启 A 系列接口轮询
     */
    fun startA(paraList: List<AdConfigItemBean>) {
        // Returns at once on an empty list, e.g. a B-type list holding only its first item, where
        // subList(1, 1) is empty.
        if (CollectionUtil.isEmpty(paraList)) {
            return
        }
        // Because init runs only here, a later call with another list, such as the trimmed list
        // after a B2 failure, still loads the list the loader was created with.
        if (loaderA == null) {
            loaderA = NormalBannerHandler("「BannerA瀑布流」")
            loaderA!!.requestTag = pollingName
            val simplePolling = BannerSimplePolling(loaderA!!.pollingName)
            simplePolling.listener = (object : IADPollingRequestListener {
                override fun onSucceed(pBBADResponse: BBADResponse) {
                    logPollingSuccess(simplePolling.pollingName, pBBADResponse)
                    // A has no B1 partner, so the banner shows alone and B3 polling starts right
                    // away.
                    showBanner(pBBADResponse, null)
                    // A 成功后，加载 B3
                    startB3()
                }

                override fun onFail() {
                    BBLogUtil.ad("${simplePolling.pollingName}最终失败")
                    // Only A failures count toward MAX_FAIL_COUNT; B1, B2 and B3 failures fall
                    // back instead.
                    handleLoadFailure()
                }
            })
            loaderA?.init(paraList, simplePolling)
        }
        loaderA?.startLoad()
        AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "Banner")
    }

    /**
     * 开启 B1 系列接口轮询
     */
    private fun startB1() {
        // Without B1, the B2 response already in currentResponse is shown alone.
        if (CollectionUtil.isEmpty(configB1)) {
            // 没有 B1 接口，直接显示当前的广告
            showBanner(currentResponse, null)
            return
        }
        if (loaderB1 == null) {
            loaderB1 = NormalBannerHandler("「BannerB1瀑布流」")
            loaderB1?.requestTag = pollingName
            val simplePolling = BannerSimplePolling(loaderB1!!.pollingName)
            simplePolling.listener = (object : IADPollingRequestListener {
                override fun onSucceed(pBBADResponse: BBADResponse) {
                    logPollingSuccess(simplePolling.pollingName, pBBADResponse)
                    showBanner(currentResponse, pBBADResponse)
                }

                override fun onFail() {
                    BBLogUtil.ad("${simplePolling.pollingName}最终失败")
                    // A B1 failure still shows the B2 banner, so every B2 success leads to a
                    // display attempt.
                    showBanner(currentResponse, null)
                }
            })
            loaderB1?.init(configB1, simplePolling)
        }
        loaderB1?.startLoad()
        AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "BannerB1")
    }

    /**
     * 开启 B2 系列接口轮询
     */
    private fun startB2() {
        if (CollectionUtil.isEmpty(configB2)) {
            return
        }
        if (loaderB2 == null) {
            loaderB2 = NormalBannerHandler("「BannerB2瀑布流」")
            loaderB2?.requestTag = pollingName
            val simplePolling = BannerSimplePolling(loaderB2!!.pollingName)
            simplePolling.listener = (object : IADPollingRequestListener {
                override fun onSucceed(pBBADResponse: BBADResponse) {
                    logPollingSuccess(simplePolling.pollingName, pBBADResponse)
                    // Stored, not shown: startB1 shows it, paired with the B1 response if that
                    // succeeds.
                    currentResponse = pBBADResponse
                    // B2 成功后，加载 B1 和 B3
                    startB1()
                    // B3 starts alongside B1 and waits in checkB3Show until the banner has
                    // flipped.
                    startB3()
                }

                override fun onFail() {
                    BBLogUtil.ad("${simplePolling.pollingName}，最终失败")
                    // Falls back to A without the first B-type item: items [b, a1, a2] give [a1,
                    // a2].
                    configItems?.let { startA(it.subList(1, it.size)) }
                }
            })
            loaderB2?.init(configB2, simplePolling)
        }
        loaderB2?.startLoad()
        AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "BannerB2")
    }

    /**
     * 失败加载，等待倒计时
     */
    private fun handleLoadFailure() {
        failCount++
        BBLogUtil.ad("${LOG_TAG} 第${failCount}次失败")
        // On the third failure in a row, all banners are released and no retry is scheduled. A
        // banner being shown, or clearState, resets the count.
        if (failCount == MAX_FAIL_COUNT) {
            BannerController.getInstance().releaseAll()
            return
        }
        // 启动重试倒计时
        startCountdown(1)
    }

    /**
     * 组装所有的接口
     */
    private fun combineAll() {
        // Allocates when null or empty, then refills in the order configItems, B1, B2, B3; nothing
        // removes duplicates.
        if (CollectionUtil.isEmpty(allConfigs)) {
            allConfigs = ArrayList()
        }
        allConfigs?.clear()
        configItems?.let { allConfigs?.addAll(it) }
        configB1?.let { allConfigs?.addAll(it) }
        configB2?.let { allConfigs?.addAll(it) }
        configB3?.let { allConfigs?.addAll(it) }
    }

    /**
     * 给在黑名单中的接口加黑名单标识
     */
    private fun markBlacklistAds(list: List<AdConfigItemBean>) {
        if (CollectionUtil.isEmpty(list)) {
            return
        }
        // Each blacklist entry marks at most the first equal bean, because of the break below, so
        // a second equal bean stays unmarked.
        val blackList = BannerManager.getBlackList()
        if (CollectionUtil.isEmpty(blackList)) {
            return
        }
        for (blackBean in blackList) {
            if (blackBean == null) {
                continue
            }
            for (bean in list) {
                if (AdConfigItemBean.isEqual(blackBean.adConfigItemBean, bean)) {
                    // addAll copied references, so the flag lands on the same objects held by
                    // configItems and the B lists.
                    bean.localIsInBlack = true
                    BBLogUtil.ad("冻结住它，广告在黑名单中：" + ThirdAdUtil.getThirdAdTag(bean))
                    break
                }
            }
        }
    }

    /**
     * 去掉已移出黑名单的接口的黑名单标识
     */
    private fun unmarkBlacklistAds(list: List<AdConfigItemBean>) {
        if (CollectionUtil.isEmpty(list)) {
            return
        }
        // Runs before every waterfall pass, while marking runs only at start; each expired entry
        // clears the flag on its first equal bean.
        val removedList = BannerManager.getInstance().getExpiredBeans()
        if (CollectionUtil.isEmpty(removedList)) {
            return
        }
        for (removedBean in removedList) {
            if (removedBean == null) {
                continue
            }
            for (bean in list) {
                if (AdConfigItemBean.isEqual(removedBean, bean)) {
                    bean.localIsInBlack = false
                    BBLogUtil.ad("广告移除黑名单, " + ThirdAdUtil.getThirdAdTag(bean))
                    break
                }
            }
        }
    }

    /**
     * Posted to the UI thread by checkB3Show; responseB3 is read again because a B3 failure may
     * have cleared it after posting.
     */
    object ShowB3Runnable : Runnable {
        override fun run() {
            val b3Response = responseB3 ?: return
            // Built together with the current main response; a null view leaves the container
            // unchanged.
            val bannerB3View = ThirdAdShowerPao.createBannerB3View(b3Response, currentResponse)
            if (bannerB3View != null) {
                bannerView?.let { bannerInfo ->
                    bannerInfo.bannerB3Container?.apply {
                        // Hidden while the new view is added; slideInB3 then makes it VISIBLE and
                        // animates it in.
                        visibility = View.INVISIBLE
                        removeAllViews()
                        addView(bannerB3View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        slideInB3()
                    }
                }
            }
        }
    }

    /**
     * Lets each loader run prepareStrategy, then drops it so the next start creates new loaders
     * bound to the current config lists.
     */
    object ResetRunnable : Runnable {
        override fun run() {
            clearState()
            loaderA?.prepareStrategy()
            loaderB1?.prepareStrategy()
            loaderB2?.prepareStrategy()
            loaderB3?.prepareStrategy()
            loaderA = null
            loaderB1 = null
            loaderB2 = null
            loaderB3 = null
            // Emptied but kept; combineAll refills it on the next start.
            allConfigs?.clear()
        }
    }

    /**
     * Blacklist marks are applied once per start, before the first pass; later passes only clear
     * expired ones.
     */
    object RefreshRunnable : Runnable {
        override fun run() {
            // 组装所有接口
            combineAll()

            // 给接口配置加黑名单标识
            allConfigs?.let { markBlacklistAds(it) }

            loadConfigsAsync()
        }
    }

    /**
     * Runs 500 ms after the flip ends, makes the banner views hidden by showBanner visible again,
     * then retries B3.
     */
    object FlipEndRunnable : Runnable {
        override fun run() {
            flipReady = true
            BannerVisibilityHelper.showBannerViews(bannerView)
            checkB3Show()
        }
    }

    /**
     * Entry point of each waterfall pass, both at start and after every countdown.
     */
    object LoadConfigRunnable : Runnable {
        override fun run() {
            allConfigs?.let { unmarkBlacklistAds(it) }

            // Reads items[0] and relies on the non-empty check in start; a bannerType other than 0
            // or 1 starts no loader.
            configItems?.let { items ->
                when (items[0].bannerType) {
                    // A 开头
                    0 -> {
                        // The A mode passes the whole list, first item included.
                        startA(items)
                    }
                    // B 开头
                    1 -> {
                        if (CollectionUtil.isEmpty(configB2)) {
                            // 没有 B2 接口，从第二个接口开始走 A 的瀑布流
                            val mutableList = items.subList(1, items.size)
                            startA(mutableList)
                        } else {
                            // 先启动 B2 接口
                            startB2()
                        }
                    }
                }
            }
        }
    }

    /**
     * Source-only annotation holding two int constants; SOURCE retention keeps it out of the
     * compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BannerType {
        companion object {
            const val TYPE_FIRST = 1
            const val TYPE_SECOND = 2
        }
    }
}
