/*
 * Delivers the first successful banner response and destroys any later ones. While nothing has
 * won, a level timeout, or failure of the last outstanding request, invokes fallbackCallback, and
 * total expiry fails the polling.
 */
package com.jalnoren.plugin.admanager.logic.banner.polling

import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.CollectionUtil

/**
 * 简单轮询
 */
class BannerSimplePolling(pollingName: String) : BannerPollingRequest(pollingName) {

    override fun handleSuccess(configBean: AdConfigItemBean, adResponse: BBADResponse) {
        super.handleSuccess(configBean, adResponse)
        //被作废
        if (finished) {
            adResponse.destroy()
        } else {
            // finished is set before onSucceed, so every later success takes the destroy branch.
            finished = true
            currentResponse = adResponse
            listener?.onSucceed(adResponse)
            // Stop hierarchical timing
            stopLevelCountDown()
        }
        // The total countdown stops only once all requests returned; if it expires first,
        // abortRequests records the stragglers without failing.
        if (CollectionUtil.isEmpty(requestList)) {
            stopTotalCountDown()
        }
    }

    override fun onLevelTimeout() {
        if (!finished) {
            fallbackCallback?.invoke()
        }
    }

    override fun abortRequests() {
        super.abortRequests()
        if (!finished) {
            failAll()
        }
        finished = true
    }

    override fun handleFailure(configBean: AdConfigItemBean) {
        super.handleFailure(configBean)
        // With three requests, fallback fires only on the third failure.
        if (!finished && CollectionUtil.isEmpty(requestList)) {
            stopLevelCountDown()
            fallbackCallback?.invoke()
        }
    }
}
