/*
 * Loads one native express ad and wraps it as a BBADResponse. requestDetail tells the splash
 * listener that a request is starting, then builds a NativeExpressAD for the current activity and
 * starts the load. The SDK listener reports load success or failure to the request listener.
 * Render failure, exposure, click and close events go to the splash listener. The returned
 * ExpressResponse renders the view into a FrameLayout holder in preRender, attaches that holder in
 * onExplore and releases both in destroy.
 */
package com.jalnoren.plugin.gdt.banner

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.CollectionUtil
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class ExpressRequest(
    private val adConfigItem: AdConfigItemBean,
    private val requestListener: BBADRequestListener, private val splashListener: BBADSplashListener
) : BBBaseADRequest(adConfigItem, requestListener, splashListener) {

    /**
     * Holds the loader built by the latest requestDetail call; each call replaces the previous
     * one.
     */
    var expressAd: NativeExpressAD? = null

    override fun initConfig() {}

    override fun requestDetail() {
        // This fires before the load starts, so within this class onADRequest precedes any
        // success, failure or ad event.
        splashListener?.onADRequest()
        NativeExpressAD(App.get().curAct, ADSize(-1, -2), adConfigItem.adAppId, adConfigItem.adUnitId, object : NativeExpressAD.NativeExpressADListener {
            override fun onADLoaded(expressADViews: List<NativeExpressADView>?) {
                when {
                    // A null or empty list counts as no fill; otherwise only the first view is
                    // wrapped, and any further views are ignored.
                    CollectionUtil.isEmpty(expressADViews) -> {
                        requestListener?.onADRequestFail("no ad")
                    }
                    else -> {
                        expressADViews?.let {
                            requestListener?.onADRequestSucceed(buildResponse(it[0]))
                        }
                    }
                }
            }

            override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {}
            // Success was already reported in onADLoaded, so a render failure surfaces only
            // through the splash listener's onADError, and only after preRender has called render.
            override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
                splashListener?.onADError("onRenderFail")
            }

            override fun onADExposure(nativeExpressADView: NativeExpressADView?) {
                splashListener?.onADExposure()
            }

            override fun onADClicked(nativeExpressADView: NativeExpressADView?) {
                splashListener?.onADClick()
            }

            override fun onADClosed(nativeExpressADView: NativeExpressADView?) {
                splashListener?.onADDismiss()
            }

            override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {}
            override fun onADOpenOverlay(nativeExpressADView: NativeExpressADView?) {}
            override fun onADCloseOverlay(nativeExpressADView: NativeExpressADView?) {}
            override fun onNoAD(adError: AdError?) {
                // If adError is null, the code and message both come through as null, and the code
                // becomes the string "null".
                requestListener?.onADRequestFail(getLoadFailPackageMsg(adError?.errorCode.toString(), adError?.errorMsg).toString())
            }
        }).also {
            expressAd = it
        }.loadAD(1)
    }

    /**
     * initData receives the placement config before the response is handed to the request
     * listener.
     */
    private fun buildResponse(nativeExpressADView: NativeExpressADView): BBADResponse {
        return ExpressResponse(nativeExpressADView).apply {
            initData(adConfigItem)
        }
    }

    class ExpressResponse internal constructor(private val expressView: NativeExpressADView?) : BBADResponse() {
        override fun preRender() {
            // Render the express view into a holder layout that is attached later in onExplore
            rendAdView = FrameLayout(App.get())
            rendAdView?.let {
                // Index 0 and MATCH_PARENT in both directions make the express view fill the
                // holder.
                it.addView(expressView, 0, ViewGroup.LayoutParams(-1, -1))
                expressView?.render()
            }
        }

        override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
            // Attaches only the holder built in preRender, so preRender must run first; clickViews
            // are ignored.
            rootView.addView(rendAdView)
        }

        override fun onThridHandleClick(view: View) {}

        override fun destroy() {
            expressView?.destroy()
            rendAdView?.removeAllViews()
            // Clearing the reference after removing the children lets a repeated destroy pass over
            // the holder through the null checks.
            rendAdView = null
        }

    }
}
