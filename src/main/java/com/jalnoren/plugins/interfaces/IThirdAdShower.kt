/*
 * Turns ad network responses into views. The banner builders take a required response plus an
 * optional second one, and every builder may return null.
 */
package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.ad.BBADResponse

/**
 * 第三方广告展示插件：把请求到的广告做成开屏、Banner 视图
 */
interface IThirdAdShower {

    fun createSplashView(bbADResponse: BBADResponse): View?

    fun createBannerView(mainBBADResponse: BBADResponse, bbADResponse1: BBADResponse?): View?

    fun createBannerB3View(bbADResponse3: BBADResponse, mainBBADResponse: BBADResponse?): View?
}
