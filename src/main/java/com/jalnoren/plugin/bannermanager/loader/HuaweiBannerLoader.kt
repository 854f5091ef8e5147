/*
 * Loads a Huawei banner into one BannerView that is reused across load calls and reports results
 * through listener(). Each load resets finished, so only the first load or failure callback after
 * it reaches the listener. A successful load wraps the view in banner. release sets a refresh
 * interval on that view and drops the adapter, and configureRequest does nothing for this network.
 */
package com.jalnoren.plugin.bannermanager.loader

import com.jalnoren.app.App
import com.jalnoren.plugin.bannermanager.advertiser.view.HuaweiBannerAdapter
import com.jalnoren.plugin.bannermanager.callback.AdvertiserItem
import com.jalnoren.plugin.bannermanager.callback.BannerAdapter
import com.jalnoren.plugin.bannermanager.callback.BannerLifecycle
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView

/**
 * HuaWei Banner 的获取。
 */
internal class HuaweiBannerLoader(proxy: AdvertiserItem) : BannerAdapter(proxy) {

    private var banner: HuaweiBannerAdapter? = null
    /**
     * Created on the first load and reused afterwards, so each later load overwrites its ad id and
     * listener.
     */
    private var bannerView: BannerView? = null
    /**
     * Reset by every load and set by the first result callback, so later callbacks for the same
     * request are ignored.
     */
    private var finished: Boolean = false

    override fun load() {
        val adUnitId = loadingOptions().cur().adUnitId
        val advertise = loadingOptions().advertise()

        if (bannerView == null) {
            bannerView = BannerView(App.get())
        }

        finished = false
        bannerView?.apply {
            adId = adUnitId
            bannerAdSize = BannerAdSize.BANNER_SIZE_360_57
            adListener = object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    listener()?.onAdClicked(advertise, adUnitId)
                }

                override fun onAdFailed(errorCode: Int) {
                    super.onAdFailed(errorCode)
                    if (finished) {
                        return
                    }
                    finished = true
                    // The failure text is only the numeric code, whereas the Admob loader sends
                    // code_message.
                    listener()?.onAdFailedToLoad(advertise, adUnitId, errorCode.toString())
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (finished) {
                        return
                    }
                    finished = true

                    // The adapter is set first, so a getBanner call made inside onAdLoaded returns
                    // this ad, as in the Admob loader.
                    banner = HuaweiBannerAdapter(this@apply)
                    listener()?.onAdLoaded(advertise, adUnitId)
                }
            }
            val adParam = AdParam.Builder().build()
            loadAd(adParam)

            // Reported after loadAd is called, while the Admob loader reports before it starts the
            // request.
            listener()?.onAdRequest(advertise, adUnitId)
        }

    }

    override fun configureRequest() {
    }

    override fun release() {
        // 刷新间隔设为 60 秒
        banner?.getBannerView()?.setBannerRefresh(60)
        banner = null
    }


    override fun getBanner(): BannerLifecycle? {
        return banner
    }
}
