/*
 * Shows one banner ad layout in two modes. Standard mode gives parentRl a white background and
 * shows an emptied adFl frame to hold an ad view. Native mode hides that frame and loads a bitmap
 * into iconIv with Glide. For square ads, both container lookups return adFl. Otherwise they
 * return the banner view itself or parentRl.
 */
package com.jalnoren.plugin.thirdadshower.banner.bannerb

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.thirdadshower.R
import com.jalnoren.plugin.thirdadshower.banner.BaseBannerView
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.thirdadshower_bannerb1.view.*

/**
 * 描述：B面广告样式1
 */
internal class BannerB1View @JvmOverloads constructor(
    private val mContext: Context, private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : BaseBannerView(mContext, mAttrs, mDefStyleAttr) {

    override fun bindStandardView() {
        parentRl.setBackgroundColor(
            UIUtil.getColor(
                R.color.white
            )
        )
        iconIv.visibility = View.GONE
        adFl.visibility = View.VISIBLE
        // Clearing adFl removes any ad view left from an earlier bind, so each bind starts with an
        // empty frame.
        adFl.removeAllViews()
    }

    override val layoutId: Int
        get() = R.layout.thirdadshower_bannerb1

    // Square ads are placed in the adFl frame. Every other ad uses the whole banner view as its
    // container.
    override fun getExploreContainer(isSquareAd: Boolean): ViewGroup {
        if (isSquareAd) {
            return adFl
        } else {
            return this
        }
    }

    // Square ads use adFl as their content view, and other ads use parentRl.
    override fun createContentView(isSquareAd: Boolean): View {
        if (isSquareAd) {
            return adFl
        } else {
            return parentRl
        }
    }

    override fun bindNativeView() {
        parentRl.setBackgroundResource(R.drawable.thirdadshower_native_b_left_bg)
        iconIv.visibility = View.VISIBLE
        adFl.visibility = View.GONE
        // The hidden frame is emptied here too, so a view from an earlier standard bind does not
        // stay attached.
        adFl.removeAllViews()
        // Glide decodes at getUnitSize(iconMaxWidth) by getUnitSize(iconMaxHeight). Because
        // iconMaxWidth always returns 234, the width is getUnitSize(234) converted to Int.
        val requestOptions = RequestOptions()
            .override(
                LayoutUtil.getUnitSize(iconMaxWidth).toInt(),
                LayoutUtil.getUnitSize(iconMaxHeight).toInt()
            )

        var loadUrl: String? = null
        // TextUtils.isEmpty treats null and "" alike, so an empty iconUrl falls back to imageUrl.
        // If bbADResponse is null, loadUrl stays null.
        if (TextUtils.isEmpty(bbADResponse?.iconUrl)) {
            loadUrl = bbADResponse?.imageUrl
        } else {
            loadUrl = bbADResponse?.iconUrl
        }
        Glide.with(App.get()).asBitmap().load(loadUrl).apply(requestOptions)
            .into(object :
                SimpleTarget<Bitmap>() {
                // adjustImageWidth receives the bitmap before it is set on iconIv, and then the
                // icon is made visible again.
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    adjustImageWidth(iconIv, bitmap)
                    iconIv.setImageBitmap(bitmap)
                    iconIv.visibility = View.VISIBLE
                }
            })

    }

    // Fixed icon width; assigned values are ignored
    override var iconMaxWidth: Int
        get() = 234
        set(value) {}
}
