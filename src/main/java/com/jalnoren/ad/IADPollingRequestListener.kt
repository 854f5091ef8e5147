/*
 * Final result of a polling ad request: onSucceed carries the response, and onFail carries
 * nothing.
 */
package com.jalnoren.ad

/**
 * 广告瀑布流（轮询）请求的最终结果
 */
interface IADPollingRequestListener {

    fun onSucceed(paraBBADResponse: BBADResponse)

    fun onFail()
}
