/*
 * Shows a startup splash ad and decides when it closes. onLoad runs setupSplash, which picks one
 * of four contents and reports it via reportStatistics: a third-party view handed out through
 * showThirdPartAdAction, a media ad with optional audio, a clickable download ad, or the default
 * logo. It then wires clicks and lays out the views for portrait or landscape. The close comes
 * from a five-second CountTimeHelp countdown, the skip text, or audio completion. useVideoDuration
 * selects whether onPause, onResume and onFinishAd drive the timer or the player, while adShown,
 * paused and closed are shared across these paths.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.ADMaterialType
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.constants.AdStatisticsReporter
import com.jalnoren.plugin.startupview.hotloading.StartupAdHelper
import com.jalnoren.plugin.startupview.image.AudioPlayer
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.OpenScreenUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * @description 闪屏广告显示控件
 */
class StartupImageView(
    private val mContext: Context,
    private val pageType: Int,
) : StartupView(mContext) {


    // region 常量

    companion object {
        /** 广告倒计时 */
        const val countDownDuration = 5000L
    }

    // endregion

    // region 变量
    /** 计时器 */
    var countTimeHelp: CountTimeHelp? = null

    /** 第三方广告展示回调 */
    var showThirdPartAdAction: ((RelativeLayout) -> Unit)? = null

    /** 是否暂停 */
    private var paused = false

    /** 是否显示广告 */
    private var adShown = false

    /** 是否已回调关闭 */
    private var closed = false

    /** 是否由音频播放控制闪屏时间 */
    private var useVideoDuration = false
    /**
     * Plays the audio of IMAGE_AND_AUDIO or GIF_AND_AUDIO material. Only setupAdPresenter creates
     * it, so on other paths it stays null and the ?. calls in the lifecycle methods do nothing.
     */
    private var splashAdPresenter: AudioPlayer? = null

    /** 第三方广告View */
    private val mThirdPartyAdView: RelativeLayout by lazy {
        // Container passed to showThirdPartAdAction and then added to adParentRl. Being lazy, one
        // instance is created on first use and reused, which is why restartThirdPartyAd removes it
        // before setupSplash adds it again.
        RelativeLayout(mContext)
    }
    // endregion

    // region 初始化

    init {
        // Inflates view_start_up_image into this view, so every findViewById below looks up
        // children of that layout; it must run before any setup call.
        inflate(getContext(), R.layout.view_start_up_image, this)
        if (pageType == 2) {
            setupCopyright()
            setupLogo()
            onLayout()
        }
    }

    // endregion

    // region 功能函数

    /**
     * 设置闪屏事件监听
     */
    private fun createCountTimeHelper() {
        // Only one timer is built. Later calls, e.g. when restartThirdPartyAd reruns setupSplash,
        // reuse it until onFinishAd destroys it and sets it to null.
        if (countTimeHelp == null) {
            // 初始化定时器
            countTimeHelp = CountTimeHelp.newCountDownHelp(countDownDuration)
                .also { helper ->
                    helper?.setOnCountListener(object : CountTimeHelp.OnCountListener {

                        override fun onCount(
                            countTotal: Long,
                            hasCount: Long,
                            overCount: Long,
                            overSecond: Float,
                        ) {
                            // Ticks are posted to the UI thread because they touch views.
                            UIUtil.postTaskSafely {
                                // The skip text is made visible only when the total matches the
                                // 5000 ms duration and a clickable ad is shown.
                                if (countTotal == countDownDuration) {
                                    if (adShown) {
                                        findViewById<TextView>(R.id.timeTv)?.visibility = VISIBLE
                                    }
                                }
                                // Remaining seconds are truncated and reduced by one: overSecond
                                // 4.7 gives 3, while 0.9 gives -1 and the tick is ignored.
                                val count = overSecond.toInt() - 1
                                if (count < 0) return@postTaskSafely
                                // On the last shown second clickView gets EmptyClickListener, so a
                                // tap just before closing no longer reaches
                                // StartupAdHelper.onStartupClick.
                                if (count == 0) {
                                    clickView.setOnClickListener(EmptyClickListener)
                                }
                                if (adShown) {
                                    // Shows the count followed by 跳过, e.g. "3跳过".
                                    findViewById<TextView>(R.id.timeTv)?.text = "$count" + "跳过"
                                }
                            }

                        }

                        override fun onFinish() {
                            UIUtil.postTaskSafely {
                                // onFinishAd tears the timer down before the close callback.
                                // invokeCloseOnce keeps a later skip tap from firing closeListen a
                                // second time.
                                onFinishAd()
                                invokeCloseOnce()
                            }
                        }
                    })
                }
        }
    }


    /**
     * 设置广告布局
     */
    private fun setupSplash() {
        // canShowSplash decides between the ad paths and the default logo splash.
        if (SplashShowCondition.canShowSplash()) {
            showThirdPartyAd()
        } else {
            showDefaultSplash()
        }
        // clickView is read after the content is chosen, so it resolves to clickRl or bgIv
        // according to the adShown value set by showClickableAd.
        clickView.setOnClickListener(JumpClickListener)
        setupCopyright()

        // Third-party ads get no countdown at all. For audio material the skip text is hidden and
        // audio completion ends the splash instead.
        if (!StartupAdHelper.isThirdAd()) {
            if (!useVideoDuration) {
                setupTimeView()
            } else {
                val tv = findViewById<TextView>(R.id.timeTv)
                tv.visibility = GONE
            }
        }

        // Layout runs last so it sizes views whose images and visibility were just set.
        onLayout()

    }


    /**
     * 设置广告版权信息布局
     */
    private fun setupCopyright() {
        val tv = findViewById<TextView>(R.id.copyRightTv)
        if (tv != null) {
            tv.text = StartupAdHelper.getCopyrightText()
            tv.setOnClickListener(DummyClickListener)
        }
        if (UIUtil.deviceIsNightModel()) {
            findViewById<TextView>(R.id.copyRightTv).setTextColor(UIUtil.getColor(R.color.base_black))
        }
    }

    /**
     * 设置logo图片
     */
    private fun setupLogo() {
        // The Chinese logo is used only when getLanguage returns exactly "zh".
        val res = if (TextUtils.equals(UIUtil.getLanguage(), "zh")) {
            R.drawable.plugin_startupre_logo_zh
        } else {
            R.drawable.plugin_startupre_logo
        }
        findViewById<ImageView>(R.id.logoIv).run {
            setImageResource(res)
            visibility = VISIBLE
        }
    }

    /**
     * 横版,适配View
     */
    private fun layoutLandscape() {
        // 初始化布局数据
        val isLower = (App.getPhoneConf().marginLRUnit >= 84)
        // Sizes are in layout units. The ad keeps a 900:1920 ratio to the screen height, e.g.
        // heightUnit 1080 gives adWidth 506.25.
        val screenHeight = App.getPhoneConf().heightUnit * 1.0f
        val adWidth = 900 * screenHeight / 1920f
        var marginL: Float
        // When marginLRUnit is at least 84, the ad is centred and bbsIv sits in the left margin.
        // widthUnit 1920 gives marginL (1920-506.25)/2 = 706.875 and bbsMarginL (706.875-80)/2 =
        // 313.4375. A margin of 168 (2*44+80) or less is clamped to 168, with bbsMarginL set to
        // 44.
        if (isLower) {
            marginL = (App.getPhoneConf().widthUnit * 1.0f - adWidth) / 2
            val minimumMarginL = 2 * 44f + 80f
            val bbsMarginL: Float
            if (marginL > minimumMarginL) {
                bbsMarginL = (marginL - 80f) / 2
            } else {
                marginL = minimumMarginL
                bbsMarginL = 44f
            }
            findViewById<ImageView>(R.id.bbsIv).visibility = VISIBLE
            // bbsIv width follows the drawable picked below: 660 for the Chinese top logo, 298
            // otherwise.
            val wD = if (UIUtil.getLanguage() == "zh") {
                660f
            } else {
                298f
            }
            val res = if (TextUtils.equals(UIUtil.getLanguage(), "zh")) {
                R.drawable.plugin_startupre_top_logo_zh
            } else {
                R.drawable.plugin_startupre_top_logo
            }
            findViewById<ImageView>(R.id.bbsIv).setImageResource(res)
            LayoutUtil.adapterView4RL(
                findViewById<ImageView>(R.id.bbsIv), wD, 80f, 64f, bbsMarginL, 0f,
                0f
            )
        } else {
            // Otherwise the ad starts at the left edge. INVISIBLE, unlike GONE, keeps bbsIv taking
            // part in layout.
            findViewById<ImageView>(R.id.bbsIv).visibility = INVISIBLE
            marginL = 0f
        }
        LayoutUtil.adapterView4RL(
            findViewById<AutoRelativeLayout>(R.id.adParentRl),
            adWidth,
            screenHeight,
            0f,
            marginL,
            0f,
            0f
        )
        if (findViewById<ImageView>(R.id.logoIv) != null) {
            LayoutUtil.adapterView4RL(findViewById<ImageView>(R.id.logoIv), 825f, 335f)
        }
        // Maps the 1920-unit design height to the screen, e.g. heightUnit 1080 gives 0.5625.
        val scale = App.getPhoneConf().heightUnit * 1.0f / 1920
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.copyRightTv), 42)
        // 广告区域右侧剩余宽度不足时使用最小值
        var bottomSpace = 54 * scale
        val restWidth = App.getPhoneConf().widthUnit - adWidth - marginL
        if (restWidth < bottomSpace) {
            LayoutUtil.adapterView4RL(
                findViewById<ImageView>(R.id.adTipIv), 77f, 42f, 0f, 0f, 20f,
                bottomSpace
            )
        } else {
            LayoutUtil.adapterView4RL(
                findViewById<ImageView>(R.id.adTipIv), 77f, 42f, 0f, 0f, 20f,
                0f
            )
            bottomSpace = restWidth
        }
        LayoutUtil.adapterView4RL(
            findViewById<TextView>(R.id.copyRightTv), 0f, bottomSpace,
            0f, 0f, 0f, 0f
        )
        LayoutUtil.adapterView4RL(findViewById<RelativeLayout>(R.id.clickRl), 0f, 162f, 0f, 0f, 0f, bottomSpace)
        val clickHintLl = findViewById<LinearLayout>(R.id.clickHintLl)
        // Landscape centres the hint row, while portrait sets left gravity on its children
        // instead.
        clickHintLl.setGravity(Gravity.CENTER)
        LayoutUtil.adapterView4LL(findViewById<ImageView>(R.id.bearPawIv), 0f, 162f, 0f, 0f, 0f, 0f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.clickHintTv), 56)

        LayoutUtil.adapterView4LL(
            findViewById<AutoStrokeTextView>(R.id.appNameTv), 0f, 0f, 10f, 0f, 0f, 0f
        )
        LayoutUtil.adapterView4LL(
            findViewById<TextView>(R.id.clickDetailHintTv), 0f, 0f, 10f, 0f, 0f, 0f
        )
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.clickDetailHintTv), 56)
        LayoutUtil.adapterView4RL(
            findViewById<ImageView>(R.id.clickBarArrowIv), 170f, 67f, 0f, 0f, 40f, 0f
        )
        // The channel logo is handled only when StartupAdHelper.isFirstPublish() is true.
        if (StartupAdHelper.isFirstPublish()) {
            var logoHeight = 180 * scale
            // CENTER is requested when a 180*scale logo fits into bottomSpace, else LEFT; e.g.
            // 101.25 against 706.875 gives CENTER.
            val logoMode: String = if (logoHeight <= bottomSpace) "CENTER" else "LEFT"

            val logoBitmap = StartupAdHelper.loadLogoBitmap(App.get(), logoMode)
            if (logoBitmap != null) {
                val channelLogoIv = findViewById<ImageView>(R.id.channelLogoIv)
                if (channelLogoIv != null) {
                    channelLogoIv.setImageBitmap(logoBitmap)
                    channelLogoIv.setVisibility(VISIBLE)
                }
            }
            if (findViewById<ImageView>(R.id.channelLogoIv) != null) {
                // A fitting logo grows to about 234*scale (131.6 at scale 0.5625) and is capped at
                // bottomSpace.
                if (logoHeight <= bottomSpace) {
                    logoHeight = 233.99998f * scale
                    if (bottomSpace < logoHeight) {
                        logoHeight = bottomSpace
                    }
                }
                // 在剩余空间内居中，放不下时改为左边距
                var logoBottom = (bottomSpace - logoHeight) * 0.5f
                val logoLeft: Float
                // A logo taller than bottomSpace yields a negative logoBottom. In that case the
                // bottom becomes 0 and a left offset of 100 is used; the width is always 1.56
                // times the height.
                if (logoBottom < 0) {
                    logoLeft = 100f
                    logoBottom = 0f
                } else {
                    logoLeft = 0f
                }
                LayoutUtil.adapterView4RL(
                    findViewById<ImageView>(R.id.channelLogoIv), logoHeight * 1.56f,
                    logoHeight, logoLeft, 0f, 0f, logoBottom
                )
            }
        }
    }

    /**
     * 竖版，适配View
     */
    private fun layoutPortrait() {
        // 初始化布局数据
        val width = App.getPhoneConf().widthUnit.toFloat()
        // Portrait uses a 1520 by 1800 design box scaled by heightUnit/1920.
        val scale = App.getPhoneConf().heightUnit * 1.0f / 1920
        // Negative margins widen the container past both screen edges. heightUnit 1920 and
        // widthUnit 1080 give -(1520-1080)/2 = -220 on each side, while third-party ads get 0.
        val mMarginLR = if ((StartupAdHelper.isThirdAd())) 0f else -(1520 * scale - width) / 2      //左右边距显示不全，这个是左右需要向外延展的一部分
        val adHeight = 1800 * scale
        LayoutUtil.adapterView4RL(
            // 适配广告容器布局
            findViewById<AutoRelativeLayout>(R.id.adParentRl), 1520 * scale, adHeight, mMarginLR, 0f, mMarginLR,
            0f
        )

        if (findViewById<ImageView>(R.id.logoIv) != null) {
            LayoutUtil.adapterView4RL(
                // 适配 logoIv
                findViewById<ImageView>(R.id.logoIv), 676f, 356f
            )
        }
        if (findViewById<ImageView>(R.id.adTipIv) != null) {
            // 25 - mMarginLR adds back the overhang, e.g. 25+220 = 245, so adTipIv is offset from
            // the part of the container beyond the screen.
            LayoutUtil.adapterView4RL(
                findViewById<ImageView>(R.id.adTipIv), 96f, 52f, 0f, 0f, 25f - mMarginLR, 25f
            )

        }
        // 版权栏高度
        val bottomHeight = 120 * scale

        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.copyRightTv), 36)
        // 适配版权信息
        LayoutUtil.adapterView4RL(
            findViewById<TextView>(R.id.copyRightTv),
            width,
            bottomHeight
        )
        LayoutUtil.adapterView4RL(
            findViewById<RelativeLayout>(R.id.clickRl),
            0f,
            162f,
            0f,
            0f,
            0f,
            bottomHeight
        )
        // 适配小熊脚印布局
        LayoutUtil.adapterView4LL(findViewById<ImageView>(R.id.bearPawIv), 0f, 162f, 0f, 0f, 0f, 0f)
        (findViewById<ImageView>(R.id.bearPawIv).layoutParams as LinearLayout.LayoutParams).gravity =
            Gravity.LEFT or Gravity.CENTER_VERTICAL
        // 适配小熊脚印下的文字
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.clickHintTv), 56)
        (findViewById<TextView>(R.id.clickHintTv).layoutParams as LinearLayout.LayoutParams).gravity =
            Gravity.LEFT or Gravity.CENTER_VERTICAL

        LayoutUtil.adapterView4LL(findViewById<AutoStrokeTextView>(R.id.appNameTv), 0f, 0f, 10f, 0f, 0f, 0f)
        LayoutUtil.adapterView4LL(
            findViewById<TextView>(R.id.clickDetailHintTv), 0f, 0f, 10f, 0f, 0f, 0f
        )

        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.clickDetailHintTv), 56)
        LayoutUtil.adapterView4RL(
            findViewById<ImageView>(R.id.clickBarArrowIv), 170f, 67f, 0f, 0f, 40f, 0f
        )
        if (StartupAdHelper.isFirstPublish()) {
            val logoBitmap = StartupAdHelper.loadLogoBitmap(App.get(), "LEFT")
            if (logoBitmap != null) {
                val channelLogoIv = findViewById<ImageView>(R.id.channelLogoIv)
                if (channelLogoIv != null) {
                    channelLogoIv.setImageBitmap(logoBitmap)
                    channelLogoIv.setVisibility(VISIBLE)
                }
            }
            if (findViewById<ImageView>(R.id.channelLogoIv) != null) {
                // The height left below the ad, e.g. 1920-1800 = 120 at scale 1.
                val logoH = App.getPhoneConf().heightUnit - adHeight
                // 底部边距不小于版权栏高度
                val top = if ((logoH < bottomHeight)) bottomHeight else logoH
                LayoutUtil.adapterView4RL(
                    findViewById<ImageView>(R.id.channelLogoIv),
                    412f,
                    264f,
                    27f,
                    0f,
                    0f,
                    top
                )
            }
        }
    }

    /**
     * 开启可点击展示
     */
    private fun showClickableAd() {
        // Setting adShown first makes clickView resolve to clickRl (unless the full-area flag is
        // set) and lets the timer show its skip text.
        adShown = true
        loadBackground()
        val clickRl = findViewById<RelativeLayout>(R.id.clickRl)
        clickRl.visibility = VISIBLE
        // Portrait shows only clickHintTv. Landscape adds the app name and, when
        // checkDownloadMarket is true, the detail hint.
        if (App.get().isScreenVertical) {
            findViewById<TextView>(R.id.clickHintTv).visibility = VISIBLE
            findViewById<AutoStrokeTextView>(R.id.appNameTv).visibility = GONE
            findViewById<TextView>(R.id.clickDetailHintTv).visibility = GONE

            if (BusinessMarketUtil.checkDownloadMarket()) {
                findViewById<TextView>(R.id.clickHintTv).text = "点击跳转应用市场详情页"
            } else {
                findViewById<TextView>(R.id.clickHintTv).text = "点击下载"
            }
        } else {
            findViewById<AutoStrokeTextView>(R.id.appNameTv).visibility = VISIBLE
            findViewById<AutoStrokeTextView>(R.id.appNameTv).text =
                StartupAdHelper.getAdMedia()?.appName
            if (BusinessMarketUtil.checkDownloadMarket()) {
                findViewById<TextView>(R.id.clickHintTv).text = "点击跳转应用市场"
                findViewById<TextView>(R.id.clickDetailHintTv).visibility = VISIBLE
            } else {
                findViewById<TextView>(R.id.clickHintTv).text = "点击下载"
                findViewById<TextView>(R.id.clickDetailHintTv).visibility = GONE
            }
        }
    }

    /** 加载广告背景图，gif 单独加载 */
    private fun loadBackground() {
        val bgIv = findViewById<ImageView>(R.id.bgIv)
        val path = StartupAdHelper.getImagePath()
        // Only paths ending in gif use loadGif; an empty path still goes to loadImage.
        if (!TextUtils.isEmpty(path) && path.endsWith("gif")) {
            ImageLoaderManager.getInstance().loadGif(bgIv, path)
        } else {
            ImageLoaderManager.getInstance().loadImage(bgIv, path)
        }
        bgIv.visibility = VISIBLE
    }

    /** 设置计时View */
    private fun setupTimeView() {
        createCountTimeHelper()
        // Tapping the skip text ends the ad through the same steps as timer completion.
        findViewById<TextView>(R.id.timeTv)?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                onFinishAd()
                invokeCloseOnce()
            }
        })
        findViewById<TextView>(R.id.timeTv)?.let {
            OpenScreenUtil.adapterSkit(it)
        }
        // The skip text is visible only for clickable ads; onCount applies the same rule on each
        // tick.
        if (adShown) {
            findViewById<TextView>(R.id.timeTv).visibility = VISIBLE
        } else {
            findViewById<TextView>(R.id.timeTv).visibility = GONE
        }
        // start runs on every setupSplash pass, and onResume calls it again after onPause stopped
        // the timer.
        countTimeHelp?.start()

    }

    /** 只回调一次关闭 */
    private fun invokeCloseOnce() {
        // closed is set after invoking, so this method fires closeListen at most once.
        if (closed) return
        closeListen?.invoke()
        closed = true
    }

    /** 展示默认闪屏 */
    private fun showDefaultSplash() {
        // adState 1 marks the default splash; the ad paths report 4 for third-party, 2 for media
        // and 3 for clickable ads.
        AdStatisticsReporter.reportStartupEnvironment()
        setupLogo()
        StartupAdHelper.reportStatistics(pageType = pageType, adState = 1)
    }

    private fun showThirdPartyAd() {
        // Exactly one branch runs: third-party view, media ad, or clickable download ad.
        if (StartupAdHelper.isThirdAd()) {
            showThirdPartAdAction?.invoke(mThirdPartyAdView)
            // 容器的原因是挂载第三方view用的

            findViewById<AutoRelativeLayout>(R.id.adParentRl).run {
                // A view can have only one parent, so restartThirdPartyAd removes this container
                // before this line runs again.
                addView(mThirdPartyAdView)

                setupLogo()
                StartupAdHelper.reportStatistics(pageType = pageType, adState = 4)

            }
        } else if (StartupAdHelper.isAdMedia()) {
            AdStatisticsReporter.reportAdOpen(false)
            loadBackground()
            // 带音频的素材由音频播放控制闪屏时间
            val bean = StartupAdHelper.getMvMaterial()
            // Audio material switches the splash to audio timing. useVideoDuration makes
            // setupSplash hide the countdown, and makes the lifecycle methods pause, resume and
            // release the player instead of the timer.
            when (bean?.aDMaterialType) {

                ADMaterialType.IMAGE_AND_AUDIO, ADMaterialType.GIF_AND_AUDIO -> {
                    useVideoDuration = true
                    setupAdPresenter()
                    splashAdPresenter?.playFile(StartupAdHelper.getAudioPath())
                }

                else -> {}
            }
            if (StartupAdHelper.isShowMarkEnabled()) {
                findViewById<ImageView>(R.id.adTipIv).apply {
                    setImageResource(R.drawable.plugin_startupre_ad_tip)
                    visibility = VISIBLE
                }
            }
            // 开始上报广告状态
            StartupAdHelper.reportStatistics(pageType = pageType, adState = 2)
        } else {
            // The show time is written before the clickable ad is displayed.
            AdStatisticsReporter.reportAdDisplay(false)
            // 写入时戳
            StartupAdHelper.writeShowTime()
            showClickableAd()
            // 开始上报广告状态
            StartupAdHelper.reportStatistics(pageType, adState = 3)

        }

    }

    private fun setupAdPresenter() {
        splashAdPresenter = AudioPlayer().also { presenter ->
            presenter.listener = object : AudioPlayer.PlayerCallback {
                override fun onRenderStart() {
                }

                override fun onPlaybackComplete() {
                    // Audio completion calls closeListen directly, which ends an audio-driven
                    // splash.
                    closeListen?.invoke()
                }
            }
        }
    }

    fun restartThirdPartyAd() {
        BBLogUtil.ad("重新开启第三方广告")
        // Posted to the UI thread because it changes the view tree. The old container is removed,
        // ad data reloaded, and the whole setupSplash flow rerun.
        UIUtil.postTaskSafely {

            if (mThirdPartyAdView != null) {

                findViewById<AutoRelativeLayout>(R.id.adParentRl)?.removeView(mThirdPartyAdView)
            }

            StartupAdHelper.loadAdData()
            setupSplash()
        }
    }

    // endregion

    // region 生命周期

    override fun onPause() {
        // paused tells onResume to restart the timer; audio-driven splashes pause the player
        // instead.
        paused = true
        if (useVideoDuration) {
            splashAdPresenter?.pause()
        } else {
            countTimeHelp?.stop()
        }
    }

    override fun onFinishAd() {
        if (useVideoDuration) {
            splashAdPresenter?.release()
        } else {
            // NoOpClickListener stops clickView from calling onStartupClick once the ad has ended.
            // The timer is destroyed and cleared so a later createCountTimeHelper builds a fresh
            // one.
            clickView.setOnClickListener(NoOpClickListener)

            countTimeHelp?.destory()
            countTimeHelp = null
        }

    }

    /**
     * Orientation is read from App.get().isScreenVertical at each call.
     */
    override fun onLayout() {
        if (App.get().isScreenVertical) {
            layoutPortrait()
        } else {
            layoutLandscape()
        }
    }

    override fun onLoad() = setupSplash()

    override fun onResume() {
        when {
            // Audio resumes whenever it drives the splash. The timer restarts only if onPause
            // stopped it, so a resume without a prior pause does not start it early.
            useVideoDuration -> splashAdPresenter?.resume()
            paused -> countTimeHelp?.start()
        }
        paused = false
    }

    // endregion

    // region inner/anonymous class
    private object SplashShowCondition {

        /**
         * Checks run in order and the first match returns false: isF3Enabled, isSpecialChannel,
         * then missing ad media. Otherwise isWifiOrAdAllowed decides.
         */
        fun canShowSplash(): Boolean {
            if (StartupAdHelper.isF3Enabled()) return false
            if (StartupAdHelper.isSpecialChannel()) return false
            if (!StartupAdHelper.hasAdMedia()) return false
            return StartupAdHelper.isWifiOrAdAllowed()
        }

    }

    /**
     * Evaluated on each access. Before a clickable ad is shown it is bgIv; afterwards it is
     * clickRl, or bgIv when isSplashSelfADClickAreaFull is true.
     */
    private val clickView: View
        get() {
            return if (adShown) {
                if (AdManagerPao.isSplashSelfADClickAreaFull()) {
                    findViewById<ImageView>(R.id.bgIv)
                } else {
                    findViewById<RelativeLayout>(R.id.clickRl)
                }
            } else {
                findViewById<ImageView>(R.id.bgIv)
            }
        }


    private object JumpClickListener : OnClickListener {
        override fun onClick(v: View?) {
            BBLogUtil.i("Plugin_StartupView", "onclick")
            // Set on clickView by setupSplash; passes the tap to StartupAdHelper.onStartupClick.
            StartupAdHelper.onStartupClick()
        }
    }

    private object EmptyClickListener : OnClickListener {
        /**
         * Installed at the last countdown second so taps on clickView do nothing.
         */
        override fun onClick(v: View) = Unit
    }

    private object NoOpClickListener : OnClickListener {
        /**
         * Installed by onFinishAd once a timer-driven ad has ended.
         */
        override fun onClick(p0: View?) = Unit

    }

    private object DummyClickListener : OnClickListener {
        override fun onClick(view: View) = Unit
    }

    // endregion
}
