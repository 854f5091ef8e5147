/*
 * Requests one template banner from the bytedance openadsdk and wraps it as a BBADResponse.
 * initConfig builds the AdSlot from the configured unit id and accepted size. requestDetail
 * reports the request and loads the banner, then hands the request listener either a failure
 * message or the wrapped first ad. The host then calls onExplore, which binds the interaction
 * listener, attaches the default dislike popup and starts rendering; a successful render puts the
 * ad view into the container and reports exposure.
 */
package com.jalnoren.plugin.toutiaoad.banner

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.toutiaoad.R
import com.jalnoren.plugin.toutiaoad.base.BaseFeedADRequest
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.UIUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 模版Banner
 * 穿山甲
 */
internal class BannerExpressAd(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADBannerListener
) : BaseFeedADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

    /**
     * Expected template size in dp, read only when initConfig builds the slot, so changes made
     * after that do not affect the request; defaults to a 320×50 banner.
     */
    var acceptedWidth: Float = 320f
    var acceptedHeight: Float = 50f

    override fun initConfig() {
        adSlot = AdSlot.Builder()
            .setCodeId(adConfigItemBean.adUnitId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(acceptedWidth, acceptedHeight)// 设置广告期望的模板大小,单位dp
            .setImageAcceptedSize(640, 320)
            .build()
    }

    override fun requestDetail() {
        mBBADListener.onADRequest()
        adNative?.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String) {
                // Errors are packed from the numeric code and message by getLoadFailPackageMsg
                // before reaching the request listener.
                bbADRequestListener.onADRequestFail(getLoadFailPackageMsg(code.toString(), msg))
            }

            // Only adList[0] is used, matching setAdCount(1); an empty list is reported as the
            // failure "no ad" rather than as success.
            override fun onNativeExpressAdLoad(adList: List<TTNativeExpressAd>) {
                if (CollectionUtil.isEmpty(adList)) {
                    bbADRequestListener.onADRequestFail("no ad")
                    return
                }
                bbADRequestListener.onADRequestSucceed(convertToResponse(adList[0]))
            }
        })
    }

    /**
     * 将广告数据转化为广告响应
     */
    private fun convertToResponse(ad: TTNativeExpressAd): BBADResponse {
        val response = object : BBADResponse() {

            override fun destroy() {
                ad.destroy()
            }

            // The interaction listener is bound before render() so the render callbacks that
            // insert the view are received; clickViews is not used here.
            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
                // 绑定交互监听
                bindInteractionListener(rootView)
                ad.render()
            }

            override fun onThridHandleClick(view: View) {

            }

            private fun bindInteractionListener(group: ViewGroup) {
                ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        BBLogUtil.d(mBBADListener.adTag, "onAdClicked")
                        mBBADListener.onADClick()
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        BBLogUtil.d(mBBADListener.adTag, "onAdShow")
                    }

                    // Clears the container before adding the rendered view so repeated renders
                    // leave a single ad view; exposure is reported here on render success, while
                    // onAdShow only logs.
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        group.removeAllViews()
                        group.addView(view)
                        // 设置背景色为白色
                        group.setBackgroundColor(UIUtil.getColor(R.color.white))
                        mBBADListener.onADExposure()
                    }

                    override fun onRenderFail(view: View?, msg: String, code: Int) {

                    }

                    // Forwarded so the host learns when the banner is closed.
                    override fun onAdDismiss() {
                        BBLogUtil.d(mBBADListener.adTag, "onAdDismiss")
                        mBBADListener.onADDismiss()
                    }
                })
                applyDislike(ad, false)
            }


        }
        // The response receives the ad config before it is handed to the request listener.
        response.initData(adConfigItemBean)
        return response
    }

    /**
     * 原生广告需要设置dislike的回调
     */
    private fun applyDislike(ad: TTNativeExpressAd, customStyle: Boolean) {

        // Only called with customStyle false here, so the default popup is attached to the current
        // activity and a chosen reason removes all banners through BannerDislikeCallback.
        if (customStyle) {
            //使用自定义样式
            val words = ad.getDislikeInfo()
            if (words == null || words.filterWords == null || words.filterWords.isEmpty()) {
                return
            }
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(App.get().curAct, BannerDislikeCallback())

        }
    }


}
