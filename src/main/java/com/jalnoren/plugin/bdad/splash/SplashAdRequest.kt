/*
 * Declares a splash request type that adds no behaviour of its own and takes its whole request
 * flow from NativeFeedRequest, passing along the same config and both listeners.
 */
package com.jalnoren.plugin.bdad.splash

import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bdad.feed.NativeFeedRequest

class SplashAdRequest(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADSplashListener,
) : NativeFeedRequest(adConfigItemBean, bbADRequestListener, mBBADListener)
