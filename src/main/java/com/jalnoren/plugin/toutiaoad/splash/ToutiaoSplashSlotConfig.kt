/*
 * Builds the AdSlot for a single splash ad whose accepted image size is 888x496 scaled by the
 * device's height unit relative to 1920. Only initConfig is overridden, so the loading flow itself
 * comes from FeedADRequest.
 */
package com.jalnoren.plugin.toutiaoad.splash

import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.bytedance.sdk.openadsdk.AdSlot
import com.jalnoren.plugin.toutiaoad.base.FeedADRequest

/**
 * 头条开屏广告 slot 配置。
 */
class ToutiaoSplashSlotConfig(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADSplashListener
) : FeedADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

    override fun initConfig() {
        // 获取设备信息
        val phoneInfo = App.getPhoneConf()
        // Example: a heightUnit of 1080 gives a ratio of 0.5625, and toInt truncates the size to
        // 499x279.
        val ratio = phoneInfo.heightUnit * 1.0f / 1920

        adSlot = (
            AdSlot.Builder() //广告位id
                .setAdCount(1)
                .setCodeId(adConfigItemBean.adUnitId)
                //期望的图片尺寸
                .setImageAcceptedSize((888 * ratio).toInt(), (496 * ratio).toInt())
                .build()
        )
    }

}
