/*
 * Banner placements reuse the native unified request unchanged: the constructor passes its config
 * and both listeners straight to NativeUnifiedRequest and adds nothing of its own.
 */
package com.jalnoren.plugin.gdt.banner

import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.gdt.nativead.NativeUnifiedRequest

class BannerRequest(
    private val bannerConfig: AdConfigItemBean,
    private val bannerRequestListener: BBADRequestListener,
    private val bannerListener: BBADBannerListener
) : NativeUnifiedRequest(bannerConfig, bannerRequestListener, bannerListener)
