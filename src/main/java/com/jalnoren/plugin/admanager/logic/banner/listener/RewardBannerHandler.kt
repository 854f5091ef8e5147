/*
 * Supplies, for one AdConfigItemBean, a reward ad listener that logs each callback with
 * pollingName. It sends analytics events for click, exposure, request and video completion.
 * onADRewordSucceed marks RewardVideoManager as awarded, and onADDismiss tells RewardVideoManager
 * the ad closed before calling RewardAdDismissHandler. A request also stamps the bean's local
 * request time, but unlike NormalBannerHandler no limits are checked and no black-listing happens.
 */
package com.jalnoren.plugin.admanager.logic.banner.listener

import com.jalnoren.ad.BBADRewordListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.config.RewardVideoManager
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 激励广告事件处理：
 * - 记录点击、曝光、请求与播放完成的埋点；
 * - 激励成功时标记已获得奖励。
 */
class RewardBannerHandler(val pollingName: String) : BannerRequestLoader(pollingName) {
    
    /**
     * Every advertiser type is accepted for every tag.
     */
    override fun isAdvertiserEnabled(advertiserType: String, adTag: String): Boolean {
        return true
    }

    /**
     * No preparation is done before a reward request.
     */
    override fun prepareRequest(adConfigItemBean: AdConfigItemBean) {}

    override fun createAdListener(adConfigItemBean: AdConfigItemBean): BBADRewordListener {
        return object : BBADRewordListener() {
            override fun onADClick() {
                BBLogUtil.ad("$pollingName onADClick:${adTag}")
                AiolosAnalysisManager.getInstance().recordEvent("749421bb-dd52-489a-90cc-e25bc8385a3d", this.adTag)
            }

            override fun onADCreate() {
                BBLogUtil.ad("$pollingName onADCreate:${adTag}")
            }

            override fun onADDismiss() {
                BBLogUtil.ad("$pollingName onADDismiss:${adTag}")
                // onAdClosed always runs before RewardAdDismissHandler.handleDismiss.
                RewardVideoManager.INSTANCE.onAdClosed()
                com.jalnoren.plugin.admanager.reward.RewardAdDismissHandler.handleDismiss()
            }

            override fun onADError(msg: String) {
                BBLogUtil.ad("$pollingName onADError:${adTag}，msg is $msg")
                // Errors go to RecordEvents together with the message.
                AdAnalytics.RecordEvents.recordEvent(this.adTag, msg)
            }

            override fun onADExposure() {
                BBLogUtil.ad("$pollingName onADExposure:${adTag}")
                AiolosAnalysisManager.getInstance().recordEvent("91f2d66a-6f18-413a-805f-b14e1ef70a67", this.adTag)
            }

            override fun onADRequest() {
                BBLogUtil.ad("$pollingName onADRequest:${adTag}")
                // The timestamp is stamped before the request event is sent.
                adConfigItemBean.recordLocalRequestTimestamp()
                AiolosAnalysisManager.getInstance().recordEvent("013fdf5f-6a1d-46b5-88c8-07abc3e06cc8", this.adTag)
            }

            /**
             * A fill triggers nothing here.
             */
            override fun onADRequestSucceed() {}
            override fun onADRewordSucceed() {
                BBLogUtil.ad("$pollingName onADRewordSucceed:${adTag}")
                // The awarded flag is only set to true in this listener, never reset.
                RewardVideoManager.INSTANCE.setAwarded(true)
            }

            override fun onVideoComplete() {
                BBLogUtil.ad("$pollingName onVideoComplete:${adTag}")
                AiolosAnalysisManager.getInstance().recordEvent("a408d4d8-e5ae-444d-951c-467115dbe728", this.adTag)
            }
        }
    }

}
