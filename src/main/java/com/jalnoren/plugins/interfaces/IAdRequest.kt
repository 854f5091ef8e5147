/*
 * Contract for one ad network plugin, extended by the Baidu, Kuaishou and Toutiao interfaces:
 * support check per config item, then an ad request that reports through two listeners.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.bean.AdConfigItemBean

/**
 * 第三方广告插件（每个广告商一个）：是否支持该广告配置，按配置请求广告
 */
interface IAdRequest {

    fun isAdSupport(adConfigItemBean: AdConfigItemBean): Boolean

    fun onAdRequest(adConfigItemBean: AdConfigItemBean, requestListener: BBADRequestListener, bbADListener: BBADListener)
}
