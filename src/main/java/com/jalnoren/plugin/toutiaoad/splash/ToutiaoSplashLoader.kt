/*
 * Requests one splash ad from the TT SDK and wraps the result in a BBADResponse that the request
 * listener receives on success. initConfig builds the single-ad AdSlot sized for the current
 * screen orientation, and requestDetail passes that adSlot to loadSplashAd, so initConfig has to
 * run first. When onExplore is called, the response wires the splash ad's interaction callbacks to
 * the splash listener and places the ad's view into the given container.
 */
package com.jalnoren.plugin.toutiaoad.splash

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.toutiaoad.base.BaseFeedADRequest
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd

/**
 * 头条[开屏广告]请求。
 */
class ToutiaoSplashLoader(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADSplashListener
) : BaseFeedADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

    override fun initConfig() {
        val boolean = App.get().isScreenVertical

        // Portrait requests 1080x1920 and landscape 1920x1080, so width and height swap together
        // with the orientation.
        val adWidth = if (boolean) 1080 else 1920
        val adHeight = if (boolean) 1920 else 1080

        adSlot = (
            AdSlot.Builder() //广告位id
                .setAdCount(1)
                .setCodeId(adConfigItemBean.adUnitId)
                //期望的图片尺寸
                .setImageAcceptedSize(adWidth, adHeight)
                .build()
        )
    }

    override fun requestDetail() {
        // The splash listener only hears that a request started; success and failure go to
        // bbADRequestListener.
        mBBADListener.onADRequest()

        // The last argument, 3500, is the load timeout handed to the SDK; when it runs out,
        // onTimeout reports a failure.
        adNative?.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, msg: String?) {
                // The numeric code is turned into a string and combined with msg by the base
                // helper before being reported.
                bbADRequestListener.onADRequestFail(getLoadFailPackageMsg("$code", msg))
            }

            override fun onSplashAdLoad(splashAd: TTSplashAd?) {
                // A null ad is reported as a failure with a fixed message and never produces a
                // response.
                if (splashAd == null) {
                    bbADRequestListener.onADRequestFail("no ad")
                    return
                }
                val adResponse = createAdResponse(splashAd)

                bbADRequestListener.onADRequestSucceed(adResponse)
            }

            override fun onTimeout() {
                bbADRequestListener.onADRequestFail("time out")
            }

        }, 3500)
    }

    /**
     * TT开屏广告返回。
     */
    private fun createAdResponse(splashAd: TTSplashAd): BBADResponse {
        val adListener = object : BBADResponse() {
            // The interaction listener is attached before splashView is inserted, mapping click,
            // show, skip and time-over to onADClick, onADExposure, onADPass and onADDismiss.
            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
                // 设置开屏广告交互监听
                splashAd.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        mBBADListener.onADClick()
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        mBBADListener.onADExposure()
                    }

                    override fun onAdSkip() {
                        mBBADListener.onADPass()
                    }

                    override fun onAdTimeOver() {
                        mBBADListener.onADDismiss()
                    }

                })
                // 显示开屏广告
                rootView.removeAllViews()
                // rootView is cleared first so the splash view becomes its only child; clickViews
                // is not used here.
                rootView.addView(splashAd.splashView)
                splashAd.setNotAllowSdkCountdown()
            }

            override fun onThridHandleClick(view: View) {
            }

            override fun destroy() {
            }
        }
        // initData fills the response from the config item before it is handed back to
        // onSplashAdLoad.
        adListener.initData(adConfigItemBean)
        return adListener
    }

}
