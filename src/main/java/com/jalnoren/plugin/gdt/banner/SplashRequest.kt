/*
 * Splash placements load through the same native unified flow as banners: the constructor hands
 * its config, request listener and splash listener to NativeUnifiedRequest unchanged.
 */
package com.jalnoren.plugin.gdt.banner

import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.gdt.nativead.NativeUnifiedRequest

class SplashRequest(
    private val splashConfig: AdConfigItemBean,
    private val splashRequestListener: BBADRequestListener,
    private val splashListener: BBADSplashListener
) : NativeUnifiedRequest(splashConfig, splashRequestListener, splashListener)
