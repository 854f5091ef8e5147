package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.constants.AdStatisticsReporter
import com.jalnoren.plugin.startupview.hotloading.StartupAdHelper
import com.jalnoren.plugin.startupview.image.ImageUtil
import com.jalnoren.plugin.startupview.image.SplashLayoutHelper
import com.jalnoren.plugin.startupview.player.PlayerContracts
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * Video 类型开屏。
 * <p>
 * 负责管理 Video 类型开屏的布局和播放。
 */
class StartupVideoView(context: Context, private val pageType: Int) : StartupView(context) {

    /**
     * Created lazily by findView. It maps a view id to its findViewById result.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Inflation must come first, since every findView call in setupViews searches the inflated
     * layout.
     */
    init {
        View.inflate(context, R.layout.view_start_up_video, this)
        setupViews()
    }

    private fun setupViews() {
        // Runs before anything else so that videoView has its layout params and the margins are
        // adapted. It also reports the ad open.
        prepareLayout()

        // 设置背景图片
        val bitmap = BitmapFactory.decodeFile(StartupAdHelper.getVideoFirstFramePath())
        if (bitmap != null) {
            // The first frame is scaled to the phone's full width and height before it becomes the
            // container's background.
            val scaled = ImageUtil.scaleBitmap(
                bitmap,
                App.getPhoneConf().getWidth().toFloat(),
                App.getPhoneConf().getHeight().toFloat()
            )
            val videoViewLL = findView(R.id.videoViewLL) as LinearLayout
            videoViewLL.background = BitmapDrawable(scaled)
        }

        // The same file is decoded again and set unscaled on videoView itself. onPrepared later
        // removes this background.
        val bitmap2 = BitmapFactory.decodeFile(StartupAdHelper.getVideoFirstFramePath())
        if (bitmap2 != null) {
            val videoView = findView(R.id.videoView) as StartupADVideoView
            videoView.background = BitmapDrawable(bitmap2)
        }

        setupCallback()

        // 点击
        val videoViewLL = findView(R.id.videoViewLL) as LinearLayout
        videoViewLL.setOnClickListener(SkipClickListener.getInstance())

        if (StartupAdHelper.isShowMarkEnabled()) {
            val adTipIv = findView(R.id.adTipIv) as ImageView
            adTipIv.setImageResource(R.drawable.plugin_startupre_ad_tip)
            adTipIv.visibility = VISIBLE
        }

        val copyRightTv = findView(R.id.copyRightTv) as TextView?
        if (copyRightTv != null) {
            copyRightTv.text = StartupAdHelper.getCopyrightText()
            copyRightTv.setOnClickListener(NoopClickListener.getInstance())
        }

        if (UIUtil.deviceIsNightModel()) {
            (findView(R.id.copyRightTv) as TextView).setTextColor(
                UIUtil.getColor(R.color.base_black)
            )
        }
    }

    private fun setupCallback() {
        val videoView = findView(R.id.videoView) as StartupADVideoView
        videoView.callback = object : PlayerContracts.PlayerListener {

            override fun onPrepared() {
                val videoView = findView(R.id.videoView) as StartupADVideoView
                // Drops the first-frame placeholder so the playing video is not covered.
                videoView.background = null
            }

            override fun onStart() {
                // Copied to a local so the null check and the invoke see the same value.
                val closeListen = closeListen
                if (closeListen != null) {
                    closeListen.invoke()
                }
            }

            override fun onCompletion() {}
            override fun onStop() {}
            override fun onSeekComplete() {}
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {}
        }
    }

    /**
     * 重新将 videoView 添加到布局中。
     * <p>
     * 先移除布局中的旧视图，再加入 videoView 并播放视频。
     */
    private fun reattachVideoView() {
        (findView(R.id.videoViewLL) as LinearLayout).removeAllViews()
        // videoView is already cached by earlier findView calls, so this still returns it after
        // removeAllViews detaches it, when findViewById on this layout would no longer find it.
        val videoView = findView(R.id.videoView) as StartupADVideoView
        videoView.setZOrderMediaOverlay(true)
        (findView(R.id.videoViewLL) as LinearLayout).addView(videoView)
        videoView.play(StartupAdHelper.getVideoPath())
    }

    private fun adaptLayout() {
        val phoneConf = App.getPhoneConf()
        // 左右边距较大时增加偏移
        val deformationMargin = if (phoneConf.marginLRUnit >= 84) 168f else 0f
        val videoWidth = App.getPhoneConf().getHeightUnit() * 1.0f * 900

        val standWidth = 1920f
        // Scales design units against a 1920 reference height, e.g. a heightUnit of 1920 gives 1.0
        // and 960 gives 0.5.
        val widthScale = App.getPhoneConf().getHeightUnit() * 1.0f / standWidth

        LayoutUtil.adapterTextSize(findView(R.id.copyRightTv) as TextView, 42)

        var _logoW = 54 * widthScale
        // Example: widthUnit 1080, heightUnit 1920, margin 0 gives 1080 - 900 - 0 = 180, so _logoW
        // becomes 180.
        val maxW =
            App.getPhoneConf().getWidthUnit() - videoWidth / standWidth - deformationMargin
        // Keeps the larger of the two values: _logoW grows to maxW when maxW is not smaller, or stays
        // at 54 * widthScale.
        if (!(maxW < _logoW)) {
            _logoW = maxW
        }

        if (UIUtil.isTablet()) {
            // Tablets halve the width, e.g. 180 becomes 90.
            _logoW /= 2
        }

        if (findView(R.id.adTipIv) as ImageView? != null) {
            LayoutUtil.adapterView4RL(findView(R.id.adTipIv) as ImageView, 77f, 42f, 0f, 0f, 20f, _logoW)
        }

        LayoutUtil.adapterView4RL(findView(R.id.copyRightTv) as TextView, 0f, _logoW, 0f, 0f, 0f, 0f)

        if (StartupAdHelper.isFirstPublish()) {
            val _logoWFloat = 180 * widthScale
            // With widthScale 1, _logoWFloat is 180. A _logoW of 180 gives CENTER, and the tablet
            // value 90 gives LEFT.
            val alignment = if (_logoWFloat <= _logoW) "CENTER" else "LEFT"
            val logoBitmap = StartupAdHelper.loadLogoBitmap(App.get(), alignment)
            if (logoBitmap != null) {
                val channelLogoIv = findView(R.id.channelLogoIv) as ImageView?
                if (channelLogoIv != null) {
                    channelLogoIv.setImageBitmap(logoBitmap)
                    channelLogoIv.visibility = VISIBLE
                }
            }

            if (findView(R.id.channelLogoIv) as ImageView? != null) {
                var channelX = _logoWFloat
                // When 180 * widthScale fits, the logo width becomes 234 * widthScale capped at
                // _logoW. Otherwise it stays at 180 * widthScale.
                if (channelX <= _logoW) {
                    channelX = 233.99998f * widthScale
                    if (_logoW < channelX) {
                        channelX = _logoW
                    }
                }
                // Example: _logoW 180 gives channelX 180 and offsetX 0. For a tablet, _logoW 90
                // gives channelX 180 and offsetX -45, which the branch below turns into paddingX
                // 100 and offsetX 0.
                var offsetX = (_logoW - channelX) * 0.5f
                // 剩余空间不足时，左边距默认为 100
                val paddingX: Int
                if (offsetX < 0) {
                    paddingX = 100
                    offsetX = 0.0f
                } else {
                    paddingX = 0
                }
                // The first size is channelX scaled by 234/150, e.g. 180 gives 280.8.
                LayoutUtil.adapterView4RL(findView(R.id.channelLogoIv) as ImageView, channelX * (234 * 1.0f / 150), channelX, paddingX.toFloat(), 0f, 0f, offsetX)
            }
        }
    }

    override fun prepareLayout() {
        val fitParams = SplashLayoutHelper.getWidthFitParams()
        val videoView = findView(R.id.videoView) as StartupADVideoView
        videoView.layoutParams = fitParams

        adaptLayout()
        // Fires every time prepareLayout runs.
        AdStatisticsReporter.reportAdOpen(false)
    }

    override fun start() {
        BBLogUtil.i("StartupVideoView start")
        // Reports this view's pageType with code 2 before playback begins.
        StartupAdHelper.reportStatistics(pageType, 2)
        reattachVideoView()
    }

    override fun stop() {
        (findView(R.id.videoView) as StartupADVideoView).stop()
    }

    override fun pause() {
        (findView(R.id.videoView) as StartupADVideoView).pause()
    }

    override fun release2() {
        (findView(R.id.videoView) as StartupADVideoView).release()
    }

    /**
     * Returns the cached view for the id, falling back to findViewById on a miss.
     */
    override fun findView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![i]
        if (view == null) {
            // A null result is stored as well. Because get returns null either way, that id is
            // looked up again on the next call.
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    override fun clearCache() {
        if (viewCache != null) {
            // After this, every findView call does a fresh findViewById lookup until the cache
            // refills.
            viewCache!!.clear()
        }
    }
}
