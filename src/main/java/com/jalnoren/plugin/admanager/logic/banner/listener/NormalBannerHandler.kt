/*
 * Handles the callbacks of a banner ad for one polling group. createAdListener returns a listener
 * bound to one AdConfigItemBean, and its request and click callbacks ask BannerManager whether a
 * limit is reached; if so they set localIsInBlack on that bean. Each callback splits its analytics
 * by getBannerType, 0 or 1, and any other type gets no type-specific event. shownTags is shared by
 * every listener this handler creates: onADCreate adds a tag and the next click removes it, so the
 * click-after-create event fires once per creation. Clicks and exposures also go to
 * recordPositionEvent and, for ad format "5", to the material info.
 */
package com.jalnoren.plugin.admanager.logic.banner.listener

import android.text.TextUtils
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADListener
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.logic.banner.BannerManager
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.utils.RxBus
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 通用型 Banner 事件处理：
 * - 点击、请求时检查频控，超限则加入黑名单；
 * - 按 Banner 类型（0 / 1）分别上报埋点。
 */
class NormalBannerHandler(
    val pollingName: String = ""
) : BannerRequestLoader(pollingName) {
    /**
     * 已创建但尚未点击的广告标识。
     */
    private var shownTags = CopyOnWriteArrayList<String?>()
    /**
     * Each call builds a new listener that captures adConfigItemBean, so black-listing and request
     * timestamps are written only to that bean. Inside the listener, adTag is the listener's own
     * property.
     */
    public override fun createAdListener(adConfigItemBean: AdConfigItemBean): BBADListener {
        return object : BBADBannerListener() {
            public override fun onADClick() {
                BBLogUtil.ad(pollingName + " onADClick:" + this.adTag)
                //点击量
                val isBlack: Boolean = BannerManager.getInstance().checkShowLimit(
                    this.adTag,
                    adConfigItemBean
                )
                //加入黑名单
                if (isBlack) {
                    // The flag is only ever set here, never cleared, so a later click within the
                    // limit leaves it true.
                    adConfigItemBean.localIsInBlack = true
                }
                when (adConfigItemBean.getBannerType()) {
                    0 -> {
                        // Only type 0 posts CLICK_BANNER on RxBus, and it carries requestTag.
                        RxBus.get().post("CLICK_BANNER", requestTag)
                        //点击事件
                        AiolosAnalysisManager.getInstance()
                            .calculateEvent("46dc6b94-3c90-4ceb-b801-d4066171a324", this.adTag)
                        // The tag is present only if onADCreate added it and no click has removed
                        // it since. Removing it keeps a second click on the same ad from firing
                        // this event again.
                        if (shownTags.contains(this.adTag)) {
                            AiolosAnalysisManager.getInstance().calculateEvent(
                                "G93176005_D072_4F82_0A85_5178DEAD55A6",
                                this.adTag
                            )
                            shownTags.remove(this.adTag)
                        }
                    }

                    1 -> {
                        AiolosAnalysisManager.getInstance().calculateEvent(
                            "49186dd119ff44668fd9300988dd95db",
                            this.adTag
                        )
                        // This follows the same once-per-creation rule as type 0.
                        if (shownTags.contains(this.adTag)) {
                            AiolosAnalysisManager.getInstance().calculateEvent(
                                "P953BFBCA_A56B_67FD_057B_5E374E0F85D0",
                                this.adTag
                            )
                            shownTags.remove(this.adTag)
                        }
                    }
                }
                //日志
                recordPositionEvent(adConfigItemBean, true)

                //获取素材信息
                val strategy = strategy
                // If there is no strategy or no current response, the safe calls yield null and
                // the comparison below fails, so no material work is done.
                val response = strategy?.currentResponse
                if ("5" == response?.adFormat) {
                    // loadMaterialInfo is called before the click is sent, and sendClick is
                    // skipped if materialInfo is still null.
                    loadMaterialInfo()
                    materialInfo?.sendClick()
                }
            }

            public override fun onADCreate() {
                BBLogUtil.ad(pollingName + " onADCreate:" + this.adTag)
                when (adConfigItemBean.getBannerType()) {
                    0 -> {}
                    1 -> {}
                }
                // The contains check keeps duplicates out of the list, so the single remove in
                // onADClick clears the tag.
                if (!shownTags.contains(this.adTag)) {
                    shownTags.add(this.adTag)
                }
            }

            public override fun onADDismiss() {
                BBLogUtil.ad(pollingName + " onADDismiss:" + this.adTag)
                when (adConfigItemBean.getBannerType()) {
                    0 -> {}
                    1 -> {}
                }
                //移除所有 Banner
                AdManagerPao.removeAllBanner()
            }

            public override fun onADError(msg: String) {
                BBLogUtil.ad(pollingName + " onADError:" + this.adTag + "，msg is " + msg)
                when (adConfigItemBean.getBannerType()) {
                    // Type 0 errors go to BannerEvents and type 1 errors to InterstitialEvents.
                    // Other types are only written to the BBLogUtil line.
                    0 -> AdAnalytics.BannerEvents.logEvent(
                        this.adTag,
                        msg
                    )

                    1 -> AdAnalytics.InterstitialEvents.logEvent(
                        this.adTag,
                        msg
                    )
                }
            }

            public override fun onADExposure() {
                BBLogUtil.ad(pollingName + " onADExposure:" + this.adTag)
                when (adConfigItemBean.getBannerType()) {
                    0 ->                         //曝光量
                        AiolosAnalysisManager.getInstance().calculateEvent(
                            "Z62C48BA3_F5CA_BF6D_3BBE_B174884A5F93",
                            this.adTag
                        )

                    1 ->
                        AiolosAnalysisManager.getInstance().calculateEvent(
                            "02e47f8cce6f48cfb19ab98f1c46d538",
                            this.adTag
                        )
                }
                //日志
                recordPositionEvent(adConfigItemBean, false)

                //获取素材信息
                val strategy = strategy
                val response = strategy?.currentResponse
                if ("5" == response?.adFormat) {
                    loadMaterialInfo()
                    materialInfo?.sendExposure()
                }
            }

            public override fun onADRequest() {
                BBLogUtil.ad(pollingName + " onADRequest:" + this.adTag)
                //请求量
                val isBlack: Boolean = BannerManager.getInstance().checkRequestLimit(
                    this.adTag,
                    adConfigItemBean
                )
                //加入黑名单
                if (isBlack) {
                    adConfigItemBean.localIsInBlack = true
                }
                when (adConfigItemBean.getBannerType()) {
                    0 ->                         //请求量
                        AiolosAnalysisManager.getInstance().calculateEvent(
                            "0cdcfa1a-07f3-46e5-8f5a-3049a809ef39",
                            this.adTag
                        )

                    1 ->
                        AiolosAnalysisManager.getInstance().calculateEvent(
                            "c739207825eb4dc19463f5a2008a1fc5",
                            this.adTag
                        )
                }
                // The timestamp is stamped on every request, even when the bean has just been
                // black-listed.
                adConfigItemBean.recordLocalRequestTimestamp()
            }

            public override fun onADRequestSucceed() {
                //有填充
                BannerManager.getInstance().recordShow(adConfigItemBean)
            }
        }
    }

    override fun prepareRequest(adConfigItemBean: AdConfigItemBean) {
        // For advertiser type "24", the bean's app id is stored through SpUtil under
        // "topon_app_id" before the request. Other types leave the stored value as it is.
        if (TextUtils.equals(adConfigItemBean.getAdvertiserType(), "24")) {
            SpUtil.putString("topon_app_id", adConfigItemBean.getAdAppId())
        }
    }

    /**
     * Banner 日志信息的记录，仅在请求标识包含 WebViewActivity 时上报
     *
     * @param isClick 点击 or 曝光
     */
    private fun recordPositionEvent(adConfigItemBean: AdConfigItemBean, isClick: Boolean) {
        // requestTag is matched as a substring, so any tag containing WebViewActivity passes.
        if (!requestTag.contains("WebViewActivity")) {
            return
        }

        var nameStr: String = "Other"
        // Position codes map to names, for example "30" gives "Banner1". Any other code, including
        // null, stays "Other".
        when (adConfigItemBean.getAdPosition()) {
            "17" -> nameStr = "Banner"
            "30" -> nameStr = "Banner1"
            "31" -> nameStr = "Banner2"
            "32" -> nameStr = "Banner3"
        }
        if (isClick) {
            AiolosAnalytics.get().recordEvent("457820ae-0a37-4df5-ba2e-9449b5a60968", nameStr)
        } else {
            AiolosAnalytics.get().recordEvent("e3843365-62ca-44e5-a2f7-56c1efacabde", nameStr)
        }
    }

    /**
     * Every advertiser type is accepted for every tag.
     */
    override fun isAdvertiserEnabled(advertiserType: String, adTag: String): Boolean {
        return true
    }
}
