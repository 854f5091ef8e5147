/*
 * Holds the fixed string keys that tag each Baidu placement kind (native interstitial, splash,
 * exit and banner, basic splash and banner, video patch) when callbacks and event reports are
 * sent.
 */
package com.jalnoren.plugin.bdad

/**
 * 描述：百度广告的位置标签
 */
class BaiduAdKeys {
    companion object {
        //插屛原生Key
        const val interstitialNativeKey = "Baidu_Interstitial_Native"

        //開屏原生Key
        const val splashNativeKey = "Baidu_Splash_Native"

        //退出原生Key
        const val exitAppNativeKey = "Baidu_ExitApp_Native"

        //横幅原生Key
        const val bannerNativeKey = "Baidu_Banner_Native"

        //開屏基础Key
        const val splashBasisKey = "Baidu_Splash_Basis"

        //橫幅基础Key
        const val bannerBasisKey = "Baidu_Banner_Basis"

        //视频贴片原生key
        const val videoPatchNativeKey = "Baidu_Videopatch_Native"
    }
}
