package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.ad.BBADResponse
import com.jalnoren.plugins.interfaces.IThirdAdShower

class ThirdAdShowerPao : BasePao() {

    companion object {

        private val plugin: IThirdAdShower?
            get() = getPlugin("ThirdAdShower")

        /**
         * Each factory passes its responses to the ThirdAdShower plugin unchanged and returns null
         * when the plugin is missing.
         */
        fun createSplashView(bbADResponse: BBADResponse): View? {
            return plugin?.createSplashView(bbADResponse)
        }

        /**
         * Here the main response is the optional second argument. createBannerView below takes it
         * first and required, so argument order differs between the two.
         */
        fun createBannerB3View(bbADResponse: BBADResponse, mainBBADResponse: BBADResponse?): View? {
            return plugin?.createBannerB3View(bbADResponse, mainBBADResponse)
        }

        fun createBannerView(mainBBADResponse: BBADResponse, bbADResponse1: BBADResponse?): View? {
            return plugin?.createBannerView(mainBBADResponse, bbADResponse1)
        }
    }
}
