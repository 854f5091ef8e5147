/*
 * Loads one AdMob ad for the current slot option, as a native ad when the format code is "5" and
 * as a fixed-size banner otherwise. Request, load, failure and click events go out through
 * listener(). On success the ad is wrapped in a BannerLifecycle and kept in banner, which
 * getBanner returns until release clears it. configureRequest sets the child-directed tag in the
 * global MobileAds configuration, which only affects requests made after it runs.
 */
package com.jalnoren.plugin.bannermanager.loader

import com.jalnoren.app.App
import com.jalnoren.plugin.bannermanager.advertiser.view.AdMobBannerAdapter
import com.jalnoren.plugin.bannermanager.advertiser.view.AdmobUnifiedNativeBanner
import com.jalnoren.plugin.bannermanager.callback.AdvertiserItem
import com.jalnoren.plugin.bannermanager.callback.BannerAdapter
import com.jalnoren.plugin.bannermanager.callback.BannerLifecycle
import com.jalnoren.plugins.pao.AgeSettingPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.PluginUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * Admob Banner 的获取。
 */
internal class AdmobBannerLoader(proxy: AdvertiserItem) : BannerAdapter(proxy) {
    /**
     * Set only from the success callbacks of the two load paths, and cleared by release.
     */
    private var banner: BannerLifecycle? = null

    /**
     * 获取原生广告
     */
    private fun loadNativeAd() {
        val adUnitId = loadingOptions().cur().adUnitId
        val advertise = loadingOptions().advertise()
        // Reported before the loader is built, so the listener sees the request even when building
        // throws and the catch reports a failure.
        listener()?.onAdRequest(advertise, adUnitId)
        try {
            val builder = AdLoader.Builder(App.get(), adUnitId)
                .forNativeAd { unifiedNativeAd: NativeAd ->
                    banner = AdmobUnifiedNativeBanner(App.get().curAct, unifiedNativeAd, loadingOptions().cur().adUnitId)
                    listener()?.onAdLoaded(advertise, adUnitId)
                }
            val videoOptions = VideoOptions.Builder()
                .build()
            builder.withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                    .setVideoOptions(videoOptions)
                    .build()
            )
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // The failure text joins code and message, so code 3 with message "No fill"
                    // becomes "3_No fill".
                    listener()?.onAdFailedToLoad(advertise, adUnitId, error.code.toString() + "_" + error.message)
                }

                override fun onAdClicked() {
                    listener()?.onAdClicked(advertise, adUnitId)
                }
            }).build()
            // The request is asynchronous: the result arrives only through the forNativeAd lambda
            // or the AdListener above.
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
            listener()?.onAdFailedToLoad(advertise, adUnitId, e.message)
        }
    }

    /**
     * 获取固定的 Banner 广告
     */
    private fun loadBannerAd() {
        val adUnitId = loadingOptions().cur().adUnitId
        val advertise = loadingOptions().advertise()
        listener()?.onAdRequest(advertise, adUnitId)
        // Built with the application context at the standard 320x50 banner size.
        val adView = AdView(App.get())
        adView.adSize = AdSize.BANNER
        adView.adUnitId = adUnitId
        //设置 广告
        val adRequest = AdRequest.Builder().build()
        try {
            adView.adListener = object : AdListener() {
                // Only the first onAdLoaded or onAdFailedToLoad reaches the listener. Later
                // callbacks from the same AdView are ignored, so banner is not replaced after the
                // first result.
                var isLoadBack = false
                override fun onAdImpression() {
                    super.onAdImpression()
                    BBLogUtil.e("BannerManager", "Impression")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (!isLoadBack) {
                        isLoadBack = true
                        banner = AdMobBannerAdapter(adView)
                        listener()?.onAdLoaded(advertise, adUnitId)
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    if (!isLoadBack) {
                        isLoadBack = true
                        listener()?.onAdFailedToLoad(advertise, adUnitId, error.code.toString() + "_" + error.message)
                    }
                }

                // This path reports the ad being opened as a click, while the native path uses
                // onAdClicked.
                override fun onAdOpened() {
                    super.onAdOpened()
                    listener()?.onAdClicked(advertise, adUnitId)
                }
            }
            adView.loadAd(adRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            listener()?.onAdFailedToLoad(advertise, adUnitId, e.message)
        }
    }

    override fun load() {
        //获取广告类型
        val adFormat = loadingOptions().cur().adFormat
        //加载广告
        if (adFormat == "5") {
            loadNativeAd()
        } else {
            loadBannerAd()
        }
    }

    override fun release() {
        // Only the reference is dropped, and the ad object itself is not destroyed here.
        this.banner = null
    }

    override fun getBanner(): BannerLifecycle? {
        return banner
    }

    override fun configureRequest() {
        try {
            // When the AgeSetting plugin is absent, the global configuration is left as it was.
            val ageSetting = PluginUtil.getPlugin("AgeSetting")
            if (null != ageSetting) {
                // The current configuration is copied into a builder, so settings other than the
                // child-directed tag are kept.
                val requestConfiguration = MobileAds.getRequestConfiguration()
                val builder = requestConfiguration.toBuilder()
                if (AgeSettingPao.isLowAge()) {
                    builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    BBLogUtil.ad("Admob initSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE")
                } else {
                    builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                    BBLogUtil.ad("Admob initSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE")
                }
                MobileAds.setRequestConfiguration(builder.build())
            }
        } catch (e: Exception) {
            // Any failure is swallowed, so a later load still runs with whatever configuration was
            // in place.
            e.printStackTrace()
        }
    }
}
