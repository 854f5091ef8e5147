/*
 * Builds a self-rendered splash ad on top of BaseSplashView. getLayoutId picks a portrait or
 * landscape layout from the app's screen orientation. initSplashViews then binds the lateinit view
 * fields from splashRootView and sizes them with the matching layout method, using scale factors
 * measured against a 1920-unit-high design. Finally it fills the title, description, image, ad tip
 * and source label from the inherited bbADResponse. It also registers one click view with the
 * response for exposure and click handling. Both methods read the same isScreenVertical flag, so
 * the view IDs they look up always come from the inflated layout.
 */
package com.jalnoren.plugin.thirdadshower.splash

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.thirdadshower.R
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.BusinessAdUtil
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 启动页自渲染类型的广告View
 */
internal class NativeSplashView @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0,
) : BaseSplashView(
    mContext,
    mAttrs,
    mDefStyleAttr
) {

    /**
     * Container for the whole ad; getClickView returns it as the click target when full-area
     * jumping is enabled.
     */
    private lateinit var parentRl: RelativeLayout

    /**
     * These lateinit fields are set only in initSplashViews before either layout method runs.
     * Reading them earlier throws an uninitialized-property exception.
     */
    private lateinit var bgIv: ImageView
    private lateinit var recommendTv: TextView
    private lateinit var titleTv: TextView
    private lateinit var describeTv: TextView
    private lateinit var btnRl: AutoRoundShadowView
    private lateinit var btnTv: TextView

    private lateinit var adIv: ImageView
    private lateinit var adTipIv: ImageView
    private lateinit var adSourceTv: TextView

    private fun layoutHorizontal() {
        //背景图的宽高 比率变化
        val viewWidth: Int = App.getPhoneConf().heightUnit * 900 / 1920 //UI图
        val viewHeight: Int = App.getPhoneConf().heightUnit

        // Both scales map design units to device units. For example, heightUnit 1080 gives
        // heightScale 0.5625, and widthUnit 810 gives widthScale 0.9.
        val heightScale = App.getPhoneConf().heightUnit * 1f / 1920 //高度比率
        val widthScale = App.getPhoneConf().widthUnit * 1f / 900 //宽度比率

        LayoutUtil.adapterView4RL(bgIv, viewHeight, viewWidth, 0f, 0f, 0f, 0f)

        //广告图片
        val adImageWidth = 892f * heightScale
        val adImageHeight = 499f * heightScale
        val adImageMarginRight = 231f * heightScale
        var adImageMarginBottom = 212f * heightScale
        //防止高度被宽度小时，留出的一个歪着正常显示的空间
        if (widthScale < heightScale) {
            // Simplifies to 212*(2*widthScale - heightScale). With heightScale 1.0 and widthScale
            // 0.9, it gives 212 - (212 - 190.8)*2 = 169.6, so a narrower-than-tall screen lowers
            // the bottom offset by twice the shortfall.
            adImageMarginBottom = adImageMarginBottom - (adImageMarginBottom - 212f * widthScale) * 2
        }

        LayoutUtil.adapterView4RL(
            adIv,
            adImageWidth,
            adImageHeight,
            adImageMarginRight,
            adImageMarginBottom,
            0f,
            0f
        )

        //推荐文案
        LayoutUtil.adapterTextSize(recommendTv, (60f * heightScale).toInt())
        LayoutUtil.adapterView4LL(
            recommendTv,
            0f,
            0f,
            88f,
            222f * heightScale,
            0f,
            0f
        )

        //标题
        LayoutUtil.adapterTextSize(titleTv, (51f * heightScale).toInt())
        LayoutUtil.adapterView4LL(
            titleTv,
            0f,
            0f,
            88f,
            40f * heightScale,
            150f * heightScale,
            0f
        )

        //文字描述
        describeTv.setLineSpacing(0f, 1.3f)
        LayoutUtil.adapterTextSize(describeTv, (30f * heightScale).toInt())
        LayoutUtil.adapterView4LL(
            describeTv,
            0f,
            110f,
            88f,
            20f * heightScale,
            210f * heightScale,
            0f
        )

        //点击按钮
        btnRl.setStrokeRound((62f * heightScale).toInt())
        LayoutUtil.adapterView4LL(
            btnRl,
            (616f * heightScale).toInt(),
            (124f * heightScale).toInt(),
            72f,
            40f * heightScale,
            0f,
            28f * heightScale
        )

        //点击文字
        LayoutUtil.adapterTextSize(btnTv, (34f * heightScale).toInt())

        // Advertiser types "21" and "33" get an 84-unit ad tip width, and all other types,
        // including a null response, get 119. The value is multiplied by the current scale.
        val leftDistance = when (bbADResponse?.advertiserType) {
            "21", "33" -> {
                84f
            }
            else -> {
                119f
            }
        }
        LayoutUtil.adapterView4RL(
            adTipIv,
            leftDistance * heightScale,
            43f * heightScale,
            0f,
            0f,
            22f * heightScale,
            52f * heightScale
        )

        if (adSourceTv != null) {
            LayoutUtil.adapterView4RL(
                adSourceTv,
                0f,
                43f * heightScale,
                0f,
                0f,
                10f * heightScale,
                0f
            )
            LayoutUtil.setViewPadding(adSourceTv, 10f, 0f, 10f, 0f)
            LayoutUtil.adapterTextSize(adSourceTv, (26f * heightScale).toInt())
        }
    }

    /**
     * 在参考图的基础上，确保图片是竖屏后方方正正的居中显示
     */
    private fun layoutVertical() {
        //背景图和广告图片
        val pvwidth = App.getPhoneConf().widthUnit.toFloat()
        val scale = App.getPhoneConf().heightUnit * 1f / 1920 //高度比率

        // Centers the 1520-unit-wide background horizontally by putting the same negative offset
        // on both sides. With scale 1 and a 1080-wide screen, the offset is -(1520 - 1080)/2 =
        // -220.
        val bgImgPadding = -(1520 * scale - pvwidth) / 2

        LayoutUtil.adapterView4RL(
            bgIv,
            1520 * scale,
            1800 * scale,
            bgImgPadding,
            0f,
            bgImgPadding,
            0f
        )
        LayoutUtil.adapterView4RL(
            adIv,
            875 * scale,
            491 * scale,
            0f,
            690 * scale,
            0f,
            0f
        )

        //图标，titile 大文字，描述，小的按键，广宣

        LayoutUtil.adapterView4RL(
            splashRootView.findViewById<RelativeLayout>(R.id.rl_text),
            pvwidth,
            400 * scale,
            0f,
            250 * scale,
            0f,
            0f
        )

        //推荐文案
        LayoutUtil.adapterTextSize(recommendTv, (72 * scale).toInt())
        LayoutUtil.adapterView4RL(
            recommendTv,
            pvwidth,
            90 * scale
        )

        //标题
        LayoutUtil.adapterTextSize(titleTv, (60 * scale).toInt())
        LayoutUtil.adapterView4RL(
            titleTv,
            pvwidth,
            70 * scale,
            0f,
            154 * scale,
            0f,
            0f
        )

        //文字描述
        describeTv.setLineSpacing(0f, 1.3f * scale)
        LayoutUtil.adapterTextSize(describeTv, (30 * scale).toInt())
        LayoutUtil.adapterView4RL(
            describeTv,
            494 * scale,
            100 * scale,
            0f,
            252 * scale,
            0f,
            0f
        )

        //点击按钮
        btnRl.setStrokeRound((66 * scale).toInt())
        LayoutUtil.adapterView4RL(
            btnRl,
            (780 * scale).toInt(),
            (132 * scale).toInt(),
            0f,
            1300f * scale,
            0f,
            28 * scale
        )
        //点击文字
        LayoutUtil.adapterTextSize(btnTv, (40 * scale).toInt())

        // Uses the same advertiser-type rule as the landscape layout, but with a smaller final
        // offset.
        val leftDistance = when (bbADResponse?.advertiserType) {
            "21", "33" -> {
                84f
            }
            else -> {
                119f
            }
        }
        LayoutUtil.adapterView4RL(
            adTipIv,
            leftDistance * scale,
            43 * scale,
            0f,
            0f,
            22 * scale,
            22 * scale
        )

        if (adSourceTv != null) {
            LayoutUtil.adapterView4RL(
                adSourceTv,
                0f,
                43 * scale,
                0f,
                0f,
                10 * scale,
                0f
            )
            LayoutUtil.setViewPadding(adSourceTv, 10f, 0f, 10f, 0f)
            LayoutUtil.adapterTextSize(adSourceTv, (26 * scale).toInt())
        }
    }

    /**
     * A null or empty source hides the label with GONE, so it takes no space. Otherwise it shows
     * the text on a rounded black20 background with a 3-unit radius.
     */
    private fun setAdSourceText(adSource: String?) {
        if (TextUtils.isEmpty(adSource)) {
            adSourceTv?.let {
                it.visibility = View.GONE
            }
        } else {
            adSourceTv?.let {
                it.text = adSource
                it.visibility = View.VISIBLE
                ShapeBuilder.create().solid(R.color.black20).radius(3f).build(it)
            }
        }
    }

    /**
     * Orientation is read once here. initSplashViews checks the same flag, so the layout method it
     * runs always matches the inflated XML.
     */
    override fun getLayoutId(): Int {
        return if (App.get().isScreenVertical)
            R.layout.thirdadshower_splash_native_por
        else R.layout.thirdadshower_splash_native_lan
    }

    /**
     * Reads everything through splashRootView, so that view must already hold the layout from
     * getLayoutId. Views are bound first, then sized, then filled; sizing before binding would hit
     * uninitialized fields.
     */
    override fun initSplashViews() {
        val rootView = splashRootView
        parentRl = rootView.findViewById(R.id.rl_parent)
        adIv = rootView.findViewById(R.id.iv_ad)
        bgIv = rootView.findViewById(R.id.bg_iv)
        adTipIv = rootView.findViewById(R.id.iv_ad_tip)
        adSourceTv = rootView.findViewById(R.id.tv_ad_source)

        recommendTv = rootView.findViewById(R.id.tv_recommend)
        titleTv = rootView.findViewById(R.id.tv_title)
        describeTv = rootView.findViewById(R.id.tv_describe)
        btnRl = rootView.findViewById(R.id.rl_btn)
        btnTv = rootView.findViewById(R.id.tv_btn)
        // timeTv belongs to the base class, which receives the countdown view from this layout.
        timeTv = rootView.findViewById(R.id.tv_timer)

        // The orientation must agree with getLayoutId, because each layout method expects the view
        // hierarchy of its own XML.
        if (App.get().isScreenVertical) {
            layoutVertical()
        } else {
            layoutHorizontal()
        }

        val title = bbADResponse?.title
        val describe = bbADResponse?.describe
        // 标题不为空且描述为空或比标题短时，交换标题和描述的显示位置
        if (TextUtils.isEmpty(title) || (!TextUtils.isEmpty(describe) && describe!!.length >= title!!.length)) {
            titleTv.text = title
            describeTv.text = describe
        } else {
            titleTv.text = describe
            describeTv.text = title
        }


        val imageUrl = bbADResponse?.imageUrl
        // Skips loading when the URL is null or empty, so adIv keeps whatever the layout gives it.
        // Once loading starts, the default background shows both while it runs and if it fails.
        if (!TextUtils.isEmpty(imageUrl)) {
            val imageLoadConfig = ImageLoadConfig.Builder()
                .setAsBitmap(true)
                .setPlaceHolderResId(R.drawable.thirdadshower_splash_native_default_bg)
                .setErrorResId(R.drawable.thirdadshower_splash_native_default_bg)
                .build()
            ImageLoaderManager.getInstance().loadImage(adIv, imageUrl, imageLoadConfig)
        }

        btnTv.text = "点击跳转详情页面或第三方应用"

        // Only one view is handed to the response as clickable: either the whole ad or just the
        // button.
        var clickView: View = getClickView()

        bbADResponse?.onExplore(getExploreRootView(), mutableListOf(clickView))

        // The local listener is added only when the response asks for the click to be handled
        // here; it passes the clicked view back to the response.
        if (bbADResponse?.isNeedRealizeClickByBB == true) {
            clickView.setOnClickListener { bbADResponse?.onThridHandleClick(it) }
        }

        val adTipResId = bbADResponse?.adTipResId
        // A null or 0 resource leaves the layout's default tip image. showAdTip runs after this,
        // so any change it makes to adTipIv comes last.
        if (adTipResId != null && adTipResId != 0) {
            adTipIv.setImageResource(adTipResId)
        }

        BusinessAdUtil.showAdTip(
            bbADResponse?.advertiserType,
            bbADResponse?.logoType,
            adTipIv
        )

        setAdSourceText(bbADResponse?.adSource)
    }

    /**
     * Exposure is tracked on this whole view rather than on splashRootView.
     */
    override fun getExploreRootView(): ViewGroup {
        return this
    }

    /**
     * The ad-manager setting decides the click target: true makes the full parent area clickable,
     * and false limits clicks to the button.
     */
    private fun getClickView(): View {
        val view: View = if (AdManagerPao.startupThirdAdJumpUrlIsFull()) {
            parentRl
        } else {
            btnRl
        }
        return view
    }
}
