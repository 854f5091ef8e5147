/*
 * Shows an AdMob native ad inside a retrying banner container. The constructor inflates a
 * NativeAdView layout, fills it from the ad it was handed, marks the banner as loaded and calls
 * startLogic. Each later loadAd asks AdLoader for a fresh ad under the same unit id. Success
 * destroys the old ad and refills the same view, while a load error or exception is reported as a
 * failure to the base class.
 */
package com.jalnoren.plugin.bannermanager.advertiser.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.plugin.bannermanager.callback.BannerLifecycle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class AdmobUnifiedNativeBanner(
    context: Context,
    unifiedNativeAd: NativeAd,
    adUnitId: String
) : BaseRetryBanner(context), BannerLifecycle {
    /**
     * The ad on screen; each successful reload destroys the previous one before replacing it.
     */
    var unifiedNativeAd: NativeAd
    var adView: NativeAdView
    var adUnitId: String

    override fun getAdView(): View {
        return this
    }

    init {
        this.unifiedNativeAd = unifiedNativeAd
        this.adUnitId = adUnitId
        val view = LayoutInflater.from(context)
            .inflate(R.layout.plugin_banner_manager_layout_native_admob, null) as NativeAdView
        this.adView = view
        addView(view)
        // The given ad is already loaded, so it is shown at once and the base class is told it has
        // an ad before startLogic runs.
        populateAdView(this.unifiedNativeAd, adView)
        setAdIsLoaded()
        startLogic(true)
    }


    override fun loadAd() {
        super.loadAd()
        loadNativeAd()
    }

    /**
     * 填充数据
     */
    private fun populateAdView(ad: NativeAd, view: NativeAdView) {
        view.mediaView = view.findViewById<View>(R.id.ad_media) as MediaView
        view.headlineView = view.findViewById(R.id.ad_headline)
        view.advertiserView = view.findViewById(R.id.ad_advertiser)
        view.callToActionView = view.findViewById(R.id.ad_call_to_action)
        (view.headlineView as TextView).text = ad.headline
        view.mediaView.imageScaleType = ImageView.ScaleType.CENTER_CROP
        view.mediaView.mediaContent = ad.mediaContent
        // INVISIBLE rather than GONE keeps the view's space, so a missing advertiser or call to
        // action does not shift the layout.
        if (ad.advertiser == null) {
            view.advertiserView.visibility = View.INVISIBLE
        } else {
            (view.advertiserView as TextView).text = ad.advertiser
            view.advertiserView.visibility = View.VISIBLE
        }
        if (ad.callToAction == null) {
            view.callToActionView.visibility = View.INVISIBLE
        } else {
            view.callToActionView.visibility = View.VISIBLE;
            (view.callToActionView as Button).text = ad.callToAction
        }
        // Set last, once every asset view is registered and filled.
        view.nativeAd = ad
    }

    /**
     * 加载admob Native广告
     */
    private fun loadNativeAd() {
        try {
            val builder = AdLoader.Builder(App.get(), adUnitId)
                .forNativeAd { ad ->
                    unifiedNativeAd?.destroy()
                    unifiedNativeAd = ad
                    populateAdView(ad, adView)
                    loadAdSuccess()
                }
            val videoOptions =
                VideoOptions.Builder().build()
            val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                .build()
            builder.withNativeAdOptions(adOptions)
            val adLoader =
                builder.withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(e: LoadAdError) {
                        // Failures are reported as code and message joined by an underscore, e.g.
                        // code 3 with message "abc" gives "3_abc".
                        loadAdFail(e.code.toString() + "_" + e.message)
                    }
                }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
            loadAdFail("errorMsg")
        }
    }

    override fun onResume() {
        // The super<BaseRetryBanner> qualifier is needed because BannerLifecycle also supplies an
        // onResume implementation; the same holds for onPause below.
        super<BaseRetryBanner>.onResume()

    }

    override fun onPause() {
        super<BaseRetryBanner>.onPause()

    }

    override fun onDestroy() {
        if (unifiedNativeAd != null) {
            unifiedNativeAd?.destroy()
        }
        adView.destroy()
    }
}
