/*
 * Shows one BannerAdapter's ad view at a time inside a retrying banner and can fetch replacements
 * from BannerManager. The constructor decides the mode from the adapter it is given. With no
 * adapter, or an adapter of format "5", it starts the repeating load logic. Any other adapter is
 * shown once and the loader is cleared. loadAd takes an available adapter, reports success on the
 * UI thread and swaps it in through showAdapter, and pause, resume and destroy are forwarded to
 * the current adapter's lifecycle.
 */
package com.jalnoren.plugin.bannermanager.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.callback.BannerAdapter
import com.jalnoren.plugin.bannermanager.callback.BannerLifecycle
import com.jalnoren.plugin.bannermanager.core.BannerManager
import com.jalnoren.utils.UIUtil

class InternationalBanner constructor(
    context: Context,
    bannerAdapter: BannerAdapter?,
    private val adListener: BBAdListener?
) : BaseRetryBanner(context) {

    /**
     * Adapter currently on screen, null until the first showAdapter; loadAd checks its format to
     * decide whether to keep fetching.
     */
    private var adapter: BannerAdapter? = null
    /**
     * Lifecycle of the shown adapter; it receives onPause, onResume and onDestroy.
     */
    private var adView: BannerLifecycle? = null

    init {
        setPadding(UIUtil.dip2Px(2), 0, UIUtil.dip2Px(2), UIUtil.dip2Px(2))
        if (bannerAdapter == null) {
            setRepeat(true)
            startLogic(true)
        } else {
            showAdapter(bannerAdapter)
            // Only format "5" keeps reloading; any other format stays fixed.
            if ("5" == bannerAdapter.adInfo.adConfig.adFormat) {
                setRepeat(true)
                startLogic(true)
            } else {
                clearLoader()
            }
        }
    }

    fun showAdapter(adapter: BannerAdapter) {
        //之前显示的广告需要关闭释放
        this.adapter?.apply {
            // The previous adapter's close is reported and views cleared before the new ad view is
            // added.
            adListener?.onAdClose(adInfo.adPlatform, adInfo.adConfig.adUnitId)
            removeAllViews()
        }
        val bean = adapter.adInfo.adConfig
        if (bean.adFormat != "5") {
            setBackgroundColor(Color.parseColor("#66FFFFFF"))
        } else {
            setBackgroundColor(Color.TRANSPARENT)
        }
        //广告主类型为33且格式为7时使用364*59尺寸
        if (TextUtils.equals(
                bean.advertiserType,
                "33"
            ) && bean.adFormat == "7"
        ) {
            // Sizes are in dp and pass through dip2Px: advertiser type "33" with format "7" gets
            // 364x59, all others 324x52.
            setSize(364, 59)
        } else {
            setSize(324, 52)
        }
        this.adView = adapter.lifecycle
        adView?.let {
            addView(it.adView)
        }
        adapter.notifyExposed()
        adListener?.apply {
            onAdExplore(adapter.adInfo.adPlatform, adapter.adInfo.adConfig.adUnitId,adapter.adInfo.adConfig.adFormat)
        }
        setAdIsLoaded()
        // Assigned last so the close step above still sees the old adapter.
        this.adapter = adapter
        // The grandparent is made visible only when adIsShow holds and it is a ViewGroup.
        if (adIsShow && parent != null && parent.parent != null && parent.parent is ViewGroup) {
            (parent.parent as ViewGroup).visibility = VISIBLE
        }
    }

    override fun loadAd() {
        super.loadAd()
        val availableAdapter = adapter
        // A shown adapter of any format except "5" is kept, so the loader is stopped instead of
        // fetching.
        if (availableAdapter != null && availableAdapter.adInfo.adConfig.adFormat != "5") {
            clearLoader()
            return
        }
        val available = BannerManager.findAvailableAdapter()
        if (available != null) {
            // Posted to the UI thread because showAdapter changes views; loadAdSuccess runs before
            // the swap.
            UIUtil.postTaskSafely { loadAdSuccess().also { showAdapter(available) } }
        } else {
            loadAdFail("View is Empty")
        }
    }

    override fun onDetachedFromWindow() {
        adapter?.apply {
            adListener?.onAdClose(adInfo.adPlatform, adInfo.adConfig.adUnitId)
        }
        adView?.onDestroy()
        super.onDetachedFromWindow()
    }

    override fun onPause() {
        super.onPause()
        adView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.onResume()
    }

    private fun setSize(width: Int, height: Int) {
        var lp = layoutParams
        if (lp == null) {
            // Layout params can be null before the view is attached, so wrap-content params are
            // created and both sizes then overwritten.
            lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        lp.width = UIUtil.dip2Px(width)
        lp.height = UIUtil.dip2Px(height)
        layoutParams = lp
    }
}
