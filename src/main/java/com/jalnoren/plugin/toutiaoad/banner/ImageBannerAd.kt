/*
 * Configures a single image banner slot for the configured unit id, with accepted image size
 * 320×50 passed through UIUtil.dip2Px; loading and response handling are inherited from
 * FeedADRequest, since only initConfig is overridden.
 */
package com.jalnoren.plugin.toutiaoad.banner

import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.toutiaoad.base.FeedADRequest
import com.jalnoren.utils.UIUtil
import com.bytedance.sdk.openadsdk.AdSlot

/**
 * 穿山甲图片Banner
 */
internal class ImageBannerAd(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADBannerListener
) : FeedADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

    override fun initConfig() {
        adSlot = AdSlot.Builder()
            .setAdCount(1)
            .setCodeId(adConfigItemBean.adUnitId)
            .setImageAcceptedSize(UIUtil.dip2Px(320), UIUtil.dip2Px(50))
            .build()
    }



}
