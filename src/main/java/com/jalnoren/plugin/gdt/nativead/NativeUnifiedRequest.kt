/*
 * Loads one native unified ad for the current activity and turns it into a BBADResponse carrying
 * its title, description, image, icon and download flag. requestDetail notifies the ad listener,
 * then builds a NativeUnifiedAD whose SDK listener reports fill or failure to the request
 * listener, and starts the load. The wrapped response does its main work in onExplore. There it
 * wraps the host's ad view in the SDK container, binds the ad data and forwards error, exposure
 * and click events to the ad listener. destroy releases the ad data.
 */
package com.jalnoren.plugin.gdt.nativead

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.gdt.R
import com.jalnoren.utils.CollectionUtil
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

/**
 * Left open so the banner and splash requests can extend it without changes.
 */
open class NativeUnifiedRequest(
    private val adConfigItem: AdConfigItemBean,
    private val requestListener: BBADRequestListener, private val adListener: BBADListener
) : BBBaseADRequest(adConfigItem, requestListener, adListener) {

    override fun initConfig() {}

    override fun requestDetail() {
        adListener?.onADRequest()
        val activity = App.get().curAct
        val placementID = adConfigItem.adUnitId
        val listener: NativeADUnifiedListener =
            object : NativeADUnifiedListener {
                override fun onADLoaded(list: List<NativeUnifiedADData>?) {
                    // A null or empty list is reported as a failed request and returns early; with
                    // a non-empty list only the first ad is wrapped and reported.
                    if (CollectionUtil.isEmpty(list)) {
                        requestListener?.onADRequestFail("no ad")
                        return
                    }
                    if (list != null) {
                        requestListener?.onADRequestSucceed(wrapAd(list[0]))
                    }
                }

                override fun onNoAD(adError: AdError?) {
                    requestListener?.onADRequestFail(
                        getLoadFailPackageMsg(
                            adError?.errorCode.toString(),
                            adError?.errorMsg
                        ).toString()
                    )
                }
            }
        val nativeUnifiedAD = NativeUnifiedAD(activity, placementID, listener)
        nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm)
        // The download confirmation policy is set before loadData, so it is already in place when
        // the ad comes back.
        nativeUnifiedAD.loadData(1)
    }

    /**
     * The apply block fills the display fields right after construction, before the response
     * reaches the request listener; the overrides use adData later, when the host shows or
     * destroys the ad.
     */
    private fun wrapAd(adData: NativeUnifiedADData): BBADResponse {
        return object : BBADResponse() {
            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
                // The SDK needs its own container around the ad view, so the first child is re-parented into one
                val childAt = rootView.getChildAt(0)
                rootView.removeViewAt(0)
                val nativeAdContainer = NativeAdContainer(App.get().curAct)
                // -1 for width and height is MATCH_PARENT, so the moved layout fills the
                // container.
                nativeAdContainer.addView(childAt, -1, -1)
                rootView.addView(nativeAdContainer, 0)
                // Binding uses the container that now wraps the ad layout and passes clickViews on
                // to the SDK.
                adData.bindAdToView(App.get().curAct, nativeAdContainer, FrameLayout.LayoutParams(0, 0), clickViews)
                adData.setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADStatusChanged() {}
                    // Errors after a successful load reach the ad listener, not the request
                    // listener.
                    override fun onADError(adError: AdError?) {
                        adListener?.onADError(
                            getLoadFailPackageMsg(
                                adError?.errorCode.toString(),
                                adError?.errorMsg
                            ).toString()
                        )
                    }

                    override fun onADExposed() {
                        adListener?.onADExposure()
                    }

                    override fun onADClicked() {
                        adListener?.onADClick()
                    }
                })
            }

            override fun onThridHandleClick(view: View) {}

            override fun destroy() {
                adData?.destroy()
            }
        }.apply {
            initData(adConfigItem)
            adTipResId = R.mipmap.gdt_ic_ad
            title = adData.title
            describe = adData.desc
            imageUrl = adData.imgUrl
            iconUrl = adData.iconUrl
            // Only app ads that are not yet installed count as downloads
            isDownloadApp = adData.isAppAd && adData.appStatus != 1
        }
    }

}
