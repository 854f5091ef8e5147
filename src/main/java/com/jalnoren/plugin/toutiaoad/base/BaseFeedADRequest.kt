/*
 * Holds the TTAdNative loader and the AdSlot that subclasses use to request a Toutiao ad. Both
 * start null and must be set before a subclass loads anything. The config and both listeners are
 * passed straight on to BBBaseADRequest.
 */
package com.jalnoren.plugin.toutiaoad.base

import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.bean.AdConfigItemBean
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.meituan.robust.ChangeQuickRedirect

/**
 * 头条广告父类-保存请求 Ad 所需要的 TTAdNative 和 AdSlot
 */
abstract class BaseFeedADRequest(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADListener
) : BBBaseADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var adNative: TTAdNative? = null

    var adSlot: AdSlot? = null
}
