/*
 * Ad module that reports which ad slots it can serve and builds the matching request object for
 * each. isAdSupport and onAdRequest share one table of adPosition and adFormat codes, so any pair
 * the first accepts is built by the second. onAdRequest first rejects configs without an app id or
 * a unit id. The caller's generic listener is cast to the listener type the chosen request needs,
 * so it must be that type or the cast throws.
 */
package com.jalnoren.plugin.gdt

import android.content.Context
import android.text.TextUtils
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADRewordListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.base.AppModule
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.gdt.banner.BannerADRequest
import com.jalnoren.plugin.gdt.banner.BannerRequest
import com.jalnoren.plugin.gdt.banner.ExpressRequest
import com.jalnoren.plugin.gdt.banner.SplashRequest
import com.jalnoren.plugin.gdt.reward.RewardVideoADRequest
import com.jalnoren.plugins.interfaces.IAdRequest

/**
 * 广点通广告插件（ThirdAdUtil 中广告商 "13" 的插件 "Gdt"）：开屏（原生、模板）、Banner（基础、原生）与激励视频
 */
class PluginGdt(context: Context) : AppModule<IAdRequest>(context), IAdRequest {

    override fun desc(): String = "广点通广告组件"

    override fun getModuleName(): String = "Gdt"

    override fun getModuleImpl(): IAdRequest = this

    override fun isAdSupport(adConfigItemBean: AdConfigItemBean): Boolean {
        // Position 1 takes formats 5 and 10; positions 17, 30, 31 and 32 take 1 and 5; position 23
        // takes any format. For example, position 17 with format 10 returns false.
        return when (adConfigItemBean.adPosition) {
            "1" -> adConfigItemBean.adFormat == "5" || adConfigItemBean.adFormat == "10"
            "17", "30", "31", "32" -> adConfigItemBean.adFormat == "1" || adConfigItemBean.adFormat == "5"
            "23" -> true
            else -> false
        }
    }

    override fun onAdRequest(
        adConfigItemBean: AdConfigItemBean, requestListener: BBADRequestListener, bbADListener: BBADListener
    ) {
        // Checked before the slot, so an empty id is reported as ERROR_ID_IS_EMPTY even for a slot
        // that is not supported.
        if (TextUtils.isEmpty(adConfigItemBean.adAppId) || TextUtils.isEmpty(adConfigItemBean.adUnitId)) {
            requestListener.onADRequestFail(BBADRequestListener.ERROR_ID_IS_EMPTY)
            return
        }
        val request = when (adConfigItemBean.adPosition) {
            "1" -> when (adConfigItemBean.adFormat) {
                "5" -> SplashRequest(adConfigItemBean, requestListener, bbADListener as BBADSplashListener)
                "10" -> ExpressRequest(adConfigItemBean, requestListener, bbADListener as BBADSplashListener)
                else -> null
            }
            "17", "30", "31", "32" -> when (adConfigItemBean.adFormat) {
                "1" -> BannerADRequest(adConfigItemBean, requestListener, bbADListener as BBADBannerListener)
                "5" -> BannerRequest(adConfigItemBean, requestListener, bbADListener as BBADBannerListener)
                else -> null
            }
            "23" -> RewardVideoADRequest(adConfigItemBean, requestListener, bbADListener as BBADRewordListener)
            else -> null
        }
        // Null only for a slot that isAdSupport would also reject. A built request is started
        // straight away through request().
        if (request == null) {
            requestListener.onADRequestFail(BBADRequestListener.ERROR_AD_FORMAT_NOT_SUPPORTED)
        } else {
            request.request()
        }
    }
}
