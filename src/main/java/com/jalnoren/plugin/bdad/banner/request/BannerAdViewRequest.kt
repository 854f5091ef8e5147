/*
 * Requests a Baidu banner ad for one configured ad unit and reports the outcome through two
 * listeners. requestDetail builds an AdView in the current activity and attaches a listener. The
 * SDK's callbacks then send failures and readiness to bbADRequestListener, and clicks and
 * impressions to mBBADListener. A ready banner is wrapped in an AdViewResponse built from the same
 * config item.
 */
package com.jalnoren.plugin.bdad.banner.request

import android.widget.RelativeLayout
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.UIUtil
import com.baidu.mobads.sdk.api.AdView
import com.baidu.mobads.sdk.api.AdViewListener
import org.json.JSONObject

/**
 * banner广告请求
 */
class BannerAdViewRequest(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADBannerListener
) : BBBaseADRequest(adConfigItemBean, bbADRequestListener, mBBADListener)  {

    override fun initConfig() {
    }

    override fun requestDetail() {
        // Reports the start before the view exists, so it always comes before any SDK callback.
        mBBADListener.onADRequest()
        val adView = AdView(App.get().curAct, adConfigItemBean.adUnitId)
        adView.setAppSid(adConfigItemBean.adAppId)
        // Fixed 320 by 50 dp size, converted to pixels by UIUtil.dip2Px.
        adView.layoutParams = RelativeLayout.LayoutParams(UIUtil.dip2Px(320),
            UIUtil.dip2Px(50))
        adView.setListener(object : AdViewListener{
            override fun onAdClick(jsonObject: JSONObject) {
                mBBADListener?.onADClick()
            }

            override fun onAdFailed(msg: String) {
                // This callback gives only a message, so the code part of the failure message is
                // empty.
                bbADRequestListener?.onADRequestFail(getLoadFailPackageMsg("",msg).toString())
            }

            override fun onAdReady(adView: AdView) {
                // The loaded view becomes the result, and it is not on screen until the response's
                // onExplore adds it to a root view.
                bbADRequestListener.onADRequestSucceed(buildResponse(adView))
            }

            override fun onAdShow(jsonObject: JSONObject) {
                mBBADListener?.onADExposure()
            }

            override fun onAdClose(jsonObject: JSONObject) {
            }

            override fun onAdSwitch() {
            }
        })
    }

    private fun buildResponse(banner: AdView): BBADResponse {
        val response = AdViewResponse(banner)
        response.initData(adConfigItemBean)
        return response
    }

}
