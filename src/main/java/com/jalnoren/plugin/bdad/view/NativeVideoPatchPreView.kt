/*
 * Shows a Baidu native ad as a pre-roll patch view built from an inflated layout. The constructor
 * looks up the child views and, only when an image URL exists, loads the image, shows the ad tip,
 * wires the click, and picks a title. Registration with the SDK is deferred to onAttachedToWindow,
 * and exposure there triggers the show callback. Every detach sends the close callback. All
 * callbacks use the tag "Baidu_Videopatch_Native".
 */
package com.jalnoren.plugin.bdad.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.bdad.R
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil
import com.baidu.mobads.sdk.api.NativeResponse
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class NativeVideoPatchPreView(
    context: Context,
    private val data: NativeResponse,
    itemBean: AdConfigItemBean,
    val callback: IInterstitialCallback
) : RelativeLayout(context) {
    /**
     * These four views are assigned in init by casting findCachedView results; the non-null casts
     * throw if the inflated layout lacks an id.
     */
    private val rlContent: AutoRelativeLayout
    private val ivThidAd: ImageView
    private val tvThidTitle: AutoTextView
    private val ivAdTip: ImageView

    init {
        View.inflate(context, R.layout.plugin_baidumobads_layout_video_pre_ad, this)
        rlContent = findCachedView(R.id.rl_third_ad_content) as AutoRelativeLayout
        ivThidAd = findCachedView(R.id.iv_third_ad) as ImageView
        tvThidTitle = findCachedView(R.id.tv_third_ad_title) as AutoTextView
        ivAdTip = findCachedView(R.id.iv_ad_tip) as ImageView
        // With no image URL, the rest of init is skipped: no image, ad tip, click handler or title
        // is set.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            // The image is requested as a bitmap with its size overridden to 1240 by 692.
            val config = ImageLoadConfig.Builder()
                .setAsBitmap(true)
                .setSize(ImageLoadConfig.OverrideSize(1240, 692))
                .build()
            ImageLoaderManager.getInstance().loadImage(ivThidAd, data.getImageUrl(), config)
            BusinessAdUtil.showAdTip("2", itemBean.getLogoType(), ivAdTip)
            rlContent.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    data.handleClick(rlContent, true)
                    callback.sendClickCb("Baidu_Videopatch_Native", "")
                }
            })
            // The title falls back to the description when it is empty, and vice versa. When both
            // are present, the longer one wins and a tie goes to the description. For example,
            // title "Sale" (4 characters) and description "Sale today" (10 characters) give "Sale
            // today".
            var title: String? = if (TextUtils.isEmpty(data.getTitle())) data.getDesc() else (if (TextUtils.isEmpty(
                    data.getDesc()
                )
            ) data.getTitle() else if (data.getTitle().length > data.getDesc().length) data.getTitle() else data.getDesc())
            tvThidTitle.setText(title)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach registers a fresh listener on rlContent, so re-attaching the view registers
        // again.
        data.registerViewForInteraction(rlContent, object : NativeResponse.AdInteractionListener {
            override fun onAdClick() {}
            override fun onAdUnionClick() {}
            override fun onADExposed() {
                UIUtil.runOnUiThread(object : Runnable {
                    override fun run() {
                        callback.sendShowCb("Baidu_Videopatch_Native", "")
                    }
                })
            }

            override fun onADExposureFailed(i: Int) {}
            override fun onADStatusChanged() {}
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This runs on every detach, including when the view is removed and re-added.
        callback.sendCloseCb("Baidu_Videopatch_Native", "")
    }

    /**
     * Maps a view id to the view found for it, and is created on first use.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(i: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![i]
        // A null entry cannot be told apart from a missing one, so ids with no matching view query
        // findViewById again on each call.
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    /**
     * Clearing only forces fresh lookups; the fields assigned in init keep their references.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    fun getData(): NativeResponse {
        return data
    }

}
