/*
 * Logs the final outcome of a BannerSimplePolling run: one line on failure, or on success the
 * chosen ad's tag plus the whole response serialized by Gson.
 */
package com.jalnoren.plugin.admanager.test

import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerSimplePolling
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson

class FastTestListener(private val pollingTask: BannerSimplePolling) : IADPollingRequestListener {
    override fun onFail() {
        BBLogUtil.ad(pollingTask.pollingName + " 最终失败")
    }

    override fun onSucceed(paraBBADResponse: BBADResponse) {
        // With no bbADListener the safe call yields null, which the concatenation prints as
        // "null".
        BBLogUtil.ad(pollingTask.pollingName + " 最终成功，取用 " + paraBBADResponse.bbADListener
            ?.adTag + "，详细信息：" + Gson().toJson(paraBBADResponse, BBADResponse::class.java) + "}")
    }
}
