/*
 * Renders one banner ad in either of two modes, both reading the shared bbADResponse and the views
 * looked up through findCachedView. In SDK mode, bindStandardView hides every native part and
 * leaves an empty adFl frame, which both getExploreContainer and createContentView return for the
 * SDK's own view. In native mode, bindNativeView shows the background and then tries a chain of
 * fallbacks: a big image, then an icon with text, then text alone. The image loads are
 * asynchronous, so the final layout is chosen inside the loader callbacks, not when bindNativeView
 * returns.
 */
package com.jalnoren.plugin.thirdadshower.banner

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.jalnoren.app.App
import com.jalnoren.plugin.thirdadshower.R
import com.jalnoren.utils.BusinessAdUtil
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Banner 广告标准布局
 */
class StandardBannerView : BaseBannerView {

    /**
     * Kept from the constructor and passed to the big-image load; the icon load uses App.get()
     * instead.
     */
    private val context: Context

    private val attrs: AttributeSet?

    private val defStyleAttr: Int

    /**
     * Delegates to the three-argument constructor with no attributes and style 0.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Stores its arguments after the base constructor has run.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        this.attrs = attrs
        this.defStyleAttr = defStyleAttr
    }

    /**
     * SDK mode: every native view is hidden and only the ad frame is left visible.
     */
    override fun bindStandardView() {
        //背景图片
        findCachedView<AppCompatImageView>(R.id.bgIv).visibility = View.GONE
        //大图
        findCachedView<AppCompatImageView>(R.id.bigImageIv).visibility = View.GONE
        //图标
        findCachedView<AutoRoundImageView>(R.id.iconIv).visibility = View.GONE
        //标题
        findCachedView<AutoTextView>(R.id.titleTv).visibility = View.GONE
        //描述
        findCachedView<AutoTextView>(R.id.desTv).visibility = View.GONE
        //广告角标
        findCachedView<AppCompatImageView>(R.id.adTipIv).visibility = View.GONE
        //广告容器
        findCachedView<AutoFrameLayout>(R.id.adFl).visibility = View.VISIBLE
        // Clears the frame so a view attached by an earlier bind is not left behind the new SDK
        // view.
        findCachedView<AutoFrameLayout>(R.id.adFl).removeAllViews()
    }

    override val layoutId: Int
        get() = R.layout.thirdadshower_standard_banner

    /**
     * SDK-rendered ads are attached inside adFl; native ads use the whole banner.
     */
    override fun getExploreContainer(hasSdkRenderAd: Boolean): ViewGroup {
        return if (hasSdkRenderAd) {
            findCachedView(R.id.adFl)
        } else {
            this
        }
    }

    /**
     * Native mode: the background is shown first, then the best available content is picked from
     * the response.
     */
    override fun bindNativeView() {
        //背景图片
        findCachedView<AppCompatImageView>(R.id.bgIv).visibility = View.VISIBLE
        //优先加载大图，其次图标，最后只显示文字
        if (!TextUtils.isEmpty(bbADResponse?.imageUrl)) {
            // Prefers the big image; if it fails or has the wrong shape, the callback falls back
            // to the icon path.
            loadBannerImage(bbADResponse?.imageUrl)
        } else {
            if (!TextUtils.isEmpty(bbADResponse?.iconUrl)) {
                showIconImage(bbADResponse?.iconUrl)
            } else {
                // No image and no icon URL, so only title and description can be shown.
                bindTextContent(false)
            }
        }
        // 广告角标
        val adTipResId = bbADResponse?.adTipResId
        // A resource id of 0 or a null response is skipped, so the corner badge keeps its current
        // drawable.
        if (adTipResId != 0 && adTipResId != null) {
            val adTip = findCachedView<AppCompatImageView?>(R.id.adTipIv)
            adTip?.setImageResource(adTipResId)
        }

        // 设置投放方对应的角标
        val bbAdvertiserType = bbADResponse?.advertiserType
        // Runs after the resource id is set and receives the same adTipIv view.
        BusinessAdUtil.showAdTip(
            bbAdvertiserType,
            bbADResponse?.logoType,
            findCachedView(R.id.adTipIv)
        )
        //适配角标
        val width = when (bbADResponse?.advertiserType) {
            "21" -> 76f
            else -> 108f
        }
        // Badge width is 76 when advertiserType is "21" and 108 otherwise; the remaining values
        // are fixed.
        LayoutUtil.adapterView4RL(
            findCachedView(R.id.adTipIv),
            width, 39f, 0f, 0f, 15f, 15f
        )
    }

    override fun createContentView(hasSdkRenderAd: Boolean): View {
        return if (hasSdkRenderAd) findCachedView<AutoFrameLayout>(R.id.adFl) else findCachedView<AutoRelativeLayout>(R.id.parentRl)
    }

    /**
     * 加载Banner图片
     *
     * @param url 图片地址
     */
    private fun loadBannerImage(url: String?) {
        // 图标
        findCachedView<AutoRoundImageView>(R.id.iconIv).visibility = View.GONE
        // 标题
        findCachedView<AutoTextView>(R.id.titleTv).visibility = View.GONE
        // 描述
        findCachedView<AutoTextView>(R.id.desTv).visibility = View.GONE
        // 广告容器
        findCachedView<AutoFrameLayout>(R.id.adFl).visibility = View.GONE
        // Before this call, the icon, text and ad frame are hidden, so only the background shows
        // until a callback runs.
        ImageLoaderManager.getInstance().loadBitmap(
            context,
            url,
            object : BitmapLoaderListener {
                // Load failure follows the same icon-then-text fallback that bindNativeView uses.
                override fun onError() {
                    if (!TextUtils.isEmpty(bbADResponse?.iconUrl)) {
                        showIconImage(bbADResponse?.iconUrl)
                    } else {
                        bindTextContent(false)
                    }
                }

                // Integer division, so a 1200x200 bitmap (6) and a 1300x200 bitmap (6.5 truncated)
                // both count as big images, while 1199x200 (5) falls back.
                override fun onSuccess(bitmap: Bitmap?) {
                    // 宽高比为6时按大图显示
                    if (bitmap != null && (bitmap.width / bitmap.height == 6)) {
                        // 大图
                        findCachedView<AppCompatImageView>(R.id.bigImageIv).visibility = View.VISIBLE
                        findCachedView<AppCompatImageView>(R.id.bigImageIv).setImageBitmap(bitmap)
                    } else {
                        if (!TextUtils.isEmpty(bbADResponse?.iconUrl)) {
                            showIconImage(bbADResponse?.iconUrl)
                        } else {
                            bindTextContent(false)
                        }
                    }
                }
            }
        )
    }

    /**
     * 加载icon图标
     *
     * @param url 图标地址
     */
    private fun showIconImage(url: String?) {
        // 大图
        findCachedView<AppCompatImageView>(R.id.bigImageIv).visibility = View.GONE
        // 加载icon图标
        findCachedView<AutoRoundImageView>(R.id.iconIv).visibility = View.VISIBLE
        // 标题
        findCachedView<AutoTextView>(R.id.titleTv).visibility = View.GONE
        // 描述
        findCachedView<AutoTextView>(R.id.desTv).visibility = View.GONE
        // 广告容器
        findCachedView<AutoFrameLayout>(R.id.adFl).visibility = View.GONE
        // Uses the application context rather than the stored view context.
        ImageLoaderManager.getInstance().loadBitmap(
            App.get(),
            url,
            object : BitmapLoaderListener {
                override fun onError() {
                    bindTextContent(false)
                }

                override fun onSuccess(bitmap: Bitmap?) {
                    if (bitmap != null) {
                        // Sizes the icon view from the bitmap before the bitmap is set on it.
                        adjustImageWidth(findCachedView(R.id.iconIv), bitmap)
                        findCachedView<AutoRoundImageView>(R.id.iconIv).setImageBitmap(bitmap)
                        // Text is bound only once the icon is in place, so title and description
                        // appear beside it.
                        bindTextContent(true)
                    } else {
                        bindTextContent(false)
                    }
                }
            }
        )
    }

    /**
     * 设置文字内容
     */
    private fun bindTextContent(hasIcon: Boolean) {
        // 标题
        if (!TextUtils.isEmpty(bbADResponse?.title)) {
            // Only non-empty text is shown; an empty field leaves its view's visibility as it was,
            // which the image paths have already set to GONE.
            findCachedView<AutoTextView?>(R.id.titleTv)?.apply {
                text = bbADResponse?.title
                visibility = View.VISIBLE
            }
        }
        // 描述
        if (!TextUtils.isEmpty(bbADResponse?.describe)) {
            findCachedView<AutoTextView?>(R.id.desTv)?.apply {
                text = bbADResponse?.describe
                visibility = View.VISIBLE
            }
        }
    }
}
