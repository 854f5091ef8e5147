/*
 * Wraps a Huawei BannerView as a BannerLifecycle. Callers can reach the typed view through
 * getBannerView. Lifecycle calls go to the interface's own default implementations rather than to
 * the view directly.
 */
package com.jalnoren.plugin.bannermanager.advertiser.view

import android.view.View
import com.jalnoren.plugin.bannermanager.callback.BannerLifecycle
import com.huawei.hms.ads.banner.BannerView

class HuaweiBannerAdapter(private val bannerView: BannerView) : BannerLifecycle {

    fun getBannerView(): BannerView {
        return bannerView
    }

    override fun getAdView(): View {
        return bannerView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
