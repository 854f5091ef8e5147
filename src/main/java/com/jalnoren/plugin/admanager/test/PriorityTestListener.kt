/*
 * Logs outcomes of a BannerPriorityPolling run: one line on final failure, or, on each success
 * call, the ad tag taken for now together with its localIndex as the priority.
 */
package com.jalnoren.plugin.admanager.test

import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerPriorityPolling
import com.jalnoren.utils.BBLogUtil

class PriorityTestListener(private val pollingTask: BannerPriorityPolling) :
    IADPollingRequestListener {
    override fun onFail() {
        BBLogUtil.ad(pollingTask.pollingName + " 最终失败")
    }

    override fun onSucceed(paraBBADResponse: BBADResponse) {
        BBLogUtil.ad(
            pollingTask.pollingName + " 暂时取用广告「" + paraBBADResponse.bbADListener
                ?.adTag + "」，优先级为" + paraBBADResponse.localIndex
        )
    }
}
