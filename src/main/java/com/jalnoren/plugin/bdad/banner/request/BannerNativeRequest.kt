package com.jalnoren.plugin.bdad.banner.request

import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bdad.feed.NativeFeedRequest

/**
 * banner信息流行为
 */
class BannerNativeRequest(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADBannerListener
) : NativeFeedRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

}
