package com.jalnoren.plugin.admanager.logic.banner.polling

import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.google.gson.Gson

/**
 * 优先级轮询
 */
class BannerPriorityPolling(pollingName: String) : BannerPollingRequest(pollingName) {

    /**
     * Replace the content of the `alternative response`.
     */
    private fun replaceResponse(configBean: AdConfigItemBean, adResponse: BBADResponse) {
        // The previous response is destroyed before it is replaced, so only one response is held
        // at a time.
        if (!finished) {
            currentResponse?.destroy()
            currentResponse = adResponse
            currentResponse?.localIndex = configBean.localIndex
            currentResponse?.let { listener?.onSucceed(it) }
        }
    }

    /**
     * Ends the current `waterfall flow request`: reports failure if no response was obtained, otherwise logs the result.
     */
    fun onWaterfallDone() {
        finished = true
        if (currentResponse == null) {
            listener?.onFail()
        } else {
            // This logs the kept response. Nothing more is sent to the listener, since each
            // replacement already notified it.
            logSuccess(pollingName, currentResponse)
        }
    }

    private fun logSuccess(pollingName: String, adBanner: BBADResponse?) {
        BBLogUtil.ad(
            pollingName + " 最终成功，取用 " + adBanner?.bbADListener?.adTag +
                    "，详细信息：" + Gson().toJson(adBanner, BBADResponse::class.java) + "}"
        )
    }

    override fun handleSuccess(configBean: AdConfigItemBean, adResponse: BBADResponse) {
        super.handleSuccess(configBean, adResponse)
        //被作废
        if (finished) {
            adResponse.destroy()
        } else if (currentResponse == null) {
            // A lower localIndex means higher priority. For example, a held index of 3 is replaced
            // by an arriving 1, but an arriving 5 is destroyed and its
            // response is not used.
            replaceResponse(configBean, adResponse)
        } else if (currentResponse!!.localIndex > configBean.localIndex) {
            //Replace current main with higher priority
            replaceResponse(configBean, adResponse)
        } else {
            adResponse.destroy()
        }
        if (CollectionUtil.isEmpty(requestList)) {
            stopLevelCountDown() // All requests have returned, stop both countdowns
            stopTotalCountDown()
        }
    }

    override fun onLevelTimeout() {
        // Once any response is held, the timeout does not move to the next layer; it waits for
        // better candidates instead.
        if (!finished && currentResponse == null) {
            fallbackCallback?.invoke()
        }
    }

    override fun abortRequests() {
        super.abortRequests()
        // Having a lower-priority response counts as success, so the abort only fails when nothing
        // was obtained.
        if (!finished && currentResponse == null) {
            failAll()
        }
        finished = true
    }

    /**
     * When every request of the level has failed and there is no response, invoke the fallback callback.
     */
    override fun handleFailure(configBean: AdConfigItemBean) {
        super.handleFailure(configBean)
        if (!finished) {
            if (CollectionUtil.isEmpty(requestList) && currentResponse == null) {
                stopLevelCountDown()
                fallbackCallback?.invoke()
            }
        }
    }
}
