/*
 * Wraps an AdMob AdView as a BannerLifecycle: the view itself is handed out, and destroy, pause
 * and resume calls go straight to it.
 */
package com.jalnoren.plugin.bannermanager.advertiser.view

import android.view.View
import com.jalnoren.plugin.bannermanager.callback.BannerLifecycle
import com.google.android.gms.ads.AdView

class AdMobBannerAdapter(private val adView: AdView) : BannerLifecycle {
    override fun getAdView(): View {
        return adView
    }

    override fun onDestroy() {
        adView.destroy()
    }

    override fun onPause() {
        adView.pause()
    }

    override fun onResume() {
        adView.resume()
    }


}
