/*
 * Renders one banner ad in two modes inside a layout holding a background image, an icon image and
 * an ad frame. bindStandardView hides the background and icon and empties the frame;
 * bindNativeView does the reverse, picks a background from mainBBADResponse, and loads
 * bbADResponse's image or icon through Glide. When the bitmap arrives, computeIconSize fits it
 * inside the unit-scaled icon box, fitImageToBitmap writes that size into the icon's layout
 * params, and alignIconByRatio adds a left rule for wide images or a center rule otherwise. Two
 * responses are used: mainBBADResponse picks the background, and bbADResponse supplies the image
 * and is destroyed on detach.
 */
package com.jalnoren.plugin.thirdadshower.banner.bannerb

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.jalnoren.ad.BBADResponse
import com.jalnoren.app.App
import com.jalnoren.plugin.thirdadshower.R
import com.jalnoren.plugin.thirdadshower.banner.BaseBannerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

import java.util.HashMap

class BannerB3View @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) :
    BaseBannerView(
        mContext, mAttrs,
        mDefStyleAttr
    ) {

    /**
     * Read only to choose the background in bindNativeView. When it is null the when below matches
     * nothing and the background image is left unchanged.
     */
    var mainBBADResponse: BBADResponse? = null

    override val layoutId: Int
        get() = R.layout.thirdadshower_bannerb3

    /**
     * Fixed at 175 and the setter discards any value, so the Glide size override and
     * computeIconSize always use 175 as the width bound before unit scaling.
     */
    override var iconMaxWidth: Int
        get() = 175
        set(value) {}

    /**
     * 隐藏背景和图标，显示并清空广告容器
     */
    override fun bindStandardView() {
        val bgIcon = findCachedView(R.id.bgIv) as ImageView
        bgIcon.visibility = View.GONE
        val iconImg = findCachedView(R.id.iconIv) as AutoRoundImageView
        iconImg.visibility = View.GONE
        val adFl = findCachedView(R.id.adFl) as AutoFrameLayout
        adFl.visibility = View.VISIBLE
        adFl.removeAllViews()
    }

    /**
     * With useAdFrame the ad frame is the container; otherwise it is this whole banner view.
     */
    override fun getExploreContainer(useAdFrame: Boolean): ViewGroup {
        return if (useAdFrame) {
            findCachedView(R.id.adFl) as AutoFrameLayout
        } else {
            this
        }
    }

    /**
     * Unlike getExploreContainer, the non-frame case returns the inner parentRl layout rather than
     * this view.
     */
    override fun createContentView(useAdFrame: Boolean): View {
        return if (useAdFrame) {
            findCachedView(R.id.adFl) as AutoFrameLayout
        } else {
            findCachedView(R.id.parentRl) as AutoRelativeLayout
        }
    }

    public override fun onDetachedFromWindow() {
        // The response is released before the base class detaches; nothing happens when no
        // response is bound.
        bbADResponse?.destroy()
        super.onDetachedFromWindow()
    }

    /**
     * 显示背景和图标，隐藏并清空广告容器，再加载图标
     */
    override fun bindNativeView() {
        val bgIcon = findCachedView(R.id.bgIv) as ImageView
        bgIcon.visibility = View.VISIBLE
        val iconImg: AutoRoundImageView = findCachedView(R.id.iconIv) as AutoRoundImageView
        iconImg.visibility = View.VISIBLE
        val adFl = findCachedView(R.id.adFl) as AutoFrameLayout
        adFl.visibility = View.GONE
        // Views left from an earlier standard binding are removed so the hidden frame holds none.
        adFl.removeAllViews()
        // A bannerType other than 0 or 1 keeps whatever background the image view already shows.
        when (mainBBADResponse?.bannerType) {
            0 -> {
                // 背景按 mainBBADResponse 的广告格式选择
                if (TextUtils.equals(mainBBADResponse?.adFormat, "5")) {
                    (findCachedView(R.id.bgIv) as ImageView)
                        .setImageResource(R.drawable.banner3_native_bg)
                } else {
                    (findCachedView(R.id.bgIv) as ImageView)
                        .setImageDrawable(
                            ColorDrawable(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.white
                                )
                            )
                        )
                }
            }
            1 -> {
                (findCachedView(R.id.bgIv) as ImageView)
                    .setImageResource(R.drawable.banner3_bannerb_bg)
            }
        }
        // Glide decodes to at most the unit-scaled icon box, the same bounds computeIconSize uses
        // to size the view.
        val options: RequestOptions = RequestOptions().override(
            LayoutUtil.getUnitSize(iconMaxWidth).toInt(),
            LayoutUtil.getUnitSize(iconMaxHeight).toInt()
        )
        // imageUrl takes priority; iconUrl is used only when imageUrl is null or empty.
        var imageUrl = if (TextUtils.isEmpty(bbADResponse?.imageUrl)) {
            bbADResponse?.iconUrl
        } else {
            bbADResponse?.imageUrl
        }
        Glide.with(App.get()).asBitmap().load(imageUrl).apply(options)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap, model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    // The icon is resized and aligned before the bitmap is shown; returning true
                    // tells Glide the listener has set the image, so the into target does not set
                    // it again.
                    fitImageToBitmap(findCachedView(R.id.iconIv) as AutoRoundImageView, resource)
                    (findCachedView(R.id.iconIv) as AutoRoundImageView).setImageBitmap(resource)
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?, isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure on the target as usual.
                    return false
                }

            }).into(iconImg)
    }


    /**
     * 计算icon尺寸
     */
    private fun computeIconSize(origWidth: Int, origHeight: Int): IntArray {
        val actualWidth = LayoutUtil.getUnitSize(iconMaxWidth)
        val actualHeight = LayoutUtil.getUnitSize(iconMaxHeight)
        // Example: if the unit sizes are 175 wide and 100 high, a 400x200 bitmap gives ratio 2 and
        // 2*100=200 > 175, so the result is 175x87; a 100x200 bitmap gives ratio 0.5, 50 <= 175,
        // so 50x100. A zero height makes the ratio infinite and the result 175x0.
        val ratio = origWidth * 1.0f / origHeight
        return if (ratio * actualHeight > actualWidth) {
            intArrayOf(actualWidth.toInt(), (actualWidth / ratio).toInt())
        } else {
            intArrayOf((ratio * actualHeight).toInt(), actualHeight.toInt())
        }
    }

    /**
     * 按照图片的比例调整icon
     */
    private fun alignIconByRatio(iconImg: ImageView?, imgSize: IntArray) {
        // Both width and height are needed; a shorter array leaves the alignment as it was.
        if (imgSize.size < 2) return
        val imgRatio = imgSize[0] * 1.0f / imgSize[1]
        // Width at least 1.5 times the height counts as wide: 175x87 (about 2.0) is aligned left,
        // 50x100 is centered.
        if (imgRatio >= 1.5f) {
            AlignLeftAction(iconImg!!).run()
        } else {
            CenterInParentAction(iconImg!!).run()
        }
    }

    /**
     * 根据bitmap的尺寸来动态调整iconImg
     */
    private fun fitImageToBitmap(iconImg: ImageView?, bitmap: Bitmap) {
        iconImg?.apply {
            val imgSize = computeIconSize(bitmap.width, bitmap.height)
            // Fields are changed on the icon's existing params object; no new params are assigned.
            layoutParams.width = imgSize[0]
            layoutParams.height = imgSize[1]
            alignIconByRatio(iconImg, imgSize)
        }
    }

    /**
     * Adds a left-align rule. The icon's params must be RelativeLayout.LayoutParams or the cast
     * throws.
     */
    private class AlignLeftAction(private val view: ImageView) : () -> Unit {

        override fun invoke() {
            run()
        }
        fun run() {
            (view.layoutParams as RelativeLayout.LayoutParams)
                .addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
    }

    /**
     * Like AlignLeftAction, but centers the icon in its parent.
     */
    private class CenterInParentAction(
        private val view: ImageView
    ) : () -> Unit {

        override fun invoke() {
            run()
        }

        fun run() {
            (view.layoutParams as RelativeLayout.LayoutParams)
                .addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        }
    }

}
