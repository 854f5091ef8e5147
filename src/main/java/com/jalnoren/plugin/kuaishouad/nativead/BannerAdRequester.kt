package com.jalnoren.plugin.kuaishouad.nativead

import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.bean.AdConfigItemBean

/**
 *描述：Banner广告请请求器
 */
class BannerAdRequester(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADBannerListener
) : NativeAdRequest(adConfigItemBean, bbADRequestListener, mBBADListener)
