package com.jalnoren.plugin.kuaishouad.nativead

import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.bean.AdConfigItemBean

/**
 * 描述：开屏广告请求器
 */
class SplashAdRequester(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADSplashListener
) : NativeAdRequest(adConfigItemBean, bbADRequestListener, mBBADListener)
