/*
 * Shows a text banner ad in two modes. Standard mode hides titleTv and describeTv and shows the
 * emptied adFl frame to hold an ad view. Native mode hides that frame, sets the right-side
 * background and fills both text views from bbADResponse. The container lookups return adFl for
 * square ads and otherwise the view itself or parentRl.
 */
package com.jalnoren.plugin.thirdadshower.banner.bannerb

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugin.thirdadshower.R
import com.jalnoren.plugin.thirdadshower.banner.BaseBannerView
import com.jalnoren.utils.UIUtil
import kotlinx.android.synthetic.main.thirdadshower_bannerb2.view.*

/**
 * 描述：B面广告样式2
 */
internal class BannerB2View @JvmOverloads constructor(
    private val mContext: Context, private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : BaseBannerView(mContext, mAttrs, mDefStyleAttr) {

    override val layoutId: Int
        get() = R.layout.thirdadshower_bannerb2

    override fun getExploreContainer(isSquareAd: Boolean): ViewGroup {
        if (isSquareAd) {
            return adFl
        } else {
            return this
        }
    }

    override fun bindStandardView() {
        parentRl.setBackgroundColor(
            UIUtil.getColor(
                R.color.white
            )
        )

        titleTv.visibility = View.GONE
        describeTv.visibility = View.GONE

        adFl.visibility = View.VISIBLE
        adFl.removeAllViews()
    }

    override fun createContentView(isSquareAd: Boolean): View {
        if (isSquareAd) {
            return adFl
        } else {
            return parentRl
        }
    }

    override fun bindNativeView() {
        parentRl.setBackgroundResource(R.drawable.thirdadshower_native_b_right_bg)
        titleTv.visibility = View.VISIBLE
        describeTv.visibility = View.VISIBLE

        adFl.visibility = View.GONE

        // The hidden frame is cleared so that an ad view from an earlier standard bind does not
        // remain.
        adFl.removeAllViews()
        val title = bbADResponse?.title
        val describe = bbADResponse?.describe
        // A non-empty title is swapped with an empty or shorter description, so the shorter text
        // lands in titleTv. For example, title "Big Sale Now" (12) and describe "Shop" (4) put
        // "Shop" in titleTv and "Big Sale Now" in describeTv. The describe!! only runs once
        // describe is known to be non-empty.
        if (!TextUtils.isEmpty(title) && (TextUtils.isEmpty(describe) || describe!!.length < title!!.length)) {
            titleTv?.text = describe
            describeTv?.text = title
        } else {
            titleTv?.text = title
            describeTv?.text = describe
        }
    }
}
