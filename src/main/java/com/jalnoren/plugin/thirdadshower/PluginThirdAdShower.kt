/*
 * Builds third-party ad views for the plugin interface. Each factory takes the current activity
 * from App, picks a view class from a field of the ad response, binds the response into it and
 * returns it as a View. Every factory returns null when there is no current activity.
 */
package com.jalnoren.plugin.thirdadshower

import android.app.Activity
import android.content.Context
import android.view.View
import com.jalnoren.ad.BBADResponse
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.plugin.thirdadshower.banner.StandardBannerView
import com.jalnoren.plugin.thirdadshower.banner.bannerb.BannerB3View
import com.jalnoren.plugin.thirdadshower.banner.bannerb.BannerBView
import com.jalnoren.plugin.thirdadshower.splash.BaseSplashView
import com.jalnoren.plugin.thirdadshower.splash.NativeSplashView
import com.jalnoren.plugin.thirdadshower.splash.NormalSplashView
import com.jalnoren.plugins.interfaces.IThirdAdShower
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import java.lang.ref.WeakReference

class PluginThirdAdShower(context: Context) : AppModule<Any?>(context), IThirdAdShower {
    override fun desc(): String {
        return "ThirdAdShower"
    }

    override fun getModuleName(): String {
        return "ThirdAdShower"
    }

    override fun getModuleImpl(): Any {
        return this
    }

    override fun createSplashView(bbADResponse: BBADResponse): View? {
        // Returns null when App has no current activity, so callers must handle a missing splash
        // view.
        val context = WeakReference<Activity>(App.get().curAct ?: return null).get() ?: return null
        var baseSplashView: BaseSplashView? = null
        // adFormat "1" or "10" gives a normal splash and "5" a native one; any other value leaves
        // the view null, so bindAd is skipped and null is returned.
        when (bbADResponse.adFormat) {
            "1", "10" -> baseSplashView = NormalSplashView(context)
            "5" -> baseSplashView = NativeSplashView(context)
            else -> {
            }
        }
        baseSplashView?.bindAd(bbADResponse)
        return baseSplashView
    }

    override fun createBannerView(
        mainBBADResponse: BBADResponse,
        bbADResponse1: BBADResponse?
    ): View? {
        val context = WeakReference<Activity>(App.get().curAct ?: return null).get() ?: return null

        // bannerType 0 binds only the main response into a standard banner, and 1 gives a B-banner
        // both responses, the second possibly null; any other value returns null.
        val baseBannerView: AutoFrameLayout? = when (mainBBADResponse.bannerType) {
            0 -> {
                StandardBannerView(context).apply {
                    bindResponse(mainBBADResponse)
                }
            }
            1 -> {
                BannerBView(context).apply {
                    bindResponses(mainBBADResponse, bbADResponse1)
                }
            }
            else -> null
        }
        return baseBannerView
    }

    override fun createBannerB3View(
        bbADResponse3: BBADResponse,
        mainBBADResponse: BBADResponse?
    ): View? {
        val context = WeakReference<Activity>(App.get().curAct ?: return null).get() ?: return null

        return BannerB3View(context).apply {
            // Assigned before bindResponse so the value is already in place while binding runs.
            this.mainBBADResponse = mainBBADResponse
            bindResponse(bbADResponse3)
        }
    }
}
