/*
 * Requests a Baidu splash ad and connects the SDK's callbacks to the app's listener interfaces.
 * requestDetail first reports the request, then builds a SplashAd for the current activity and ad
 * unit, sets the app sid, and loads it. A successful load hands a BBADResponse to the request
 * listener. That response's onExplore shows the splash inside a caller-supplied container, and its
 * destroy releases the ad.
 */
package com.jalnoren.plugin.bdad.splash

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener

class SplashAdLoader(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADSplashListener,
) : BBBaseADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

    /**
     * Assigned on every requestDetail call. The response from createResponse reads this field only
     * when show or destroy runs, so a later request changes which ad an earlier response controls.
     */
    private var splashAd: SplashAd? = null

    override fun initConfig() {
    }

    override fun requestDetail() {
        mBBADListener?.onADRequest()
        splashAd = SplashAd(App.get().curAct, adConfigItemBean.adUnitId, object : SplashInteractionListener {
            override fun onADLoaded() {
                // createResponse always returns a non-null object, so the non-null assertion
                // cannot throw here.
                bbADRequestListener?.onADRequestSucceed(createResponse()!!)
            }

            override fun onAdPresent() {
                mBBADListener?.onADExposure()
            }

            override fun onAdFailed(s: String?) {
                // The SDK's failure message is passed as the second argument, and the first is
                // left empty.
                bbADRequestListener?.onADRequestFail(getLoadFailPackageMsg("", s).toString())
            }

            override fun onAdClick() {
                mBBADListener?.onADClick()
            }

            override fun onAdDismissed() {
            }

            override fun onLpClosed() {
            }
        })
        // The app sid is set after construction and before load().
        splashAd?.setAppSid(adConfigItemBean.adAppId)
        splashAd?.load()
    }

    private fun createResponse(): BBADResponse? {
        // Click handling here is a no-op; only showing and destroying are delegated to the SDK ad.
        var mAdResponse: BBADResponse? = object : BBADResponse() {

            override fun onThridHandleClick(view: View) {
            }

            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
                splashAd?.show(rootView)
            }

            override fun destroy() {
                splashAd?.destroy()
            }
        }
        mAdResponse?.initData(adConfigItemBean)
        return mAdResponse
    }
}
