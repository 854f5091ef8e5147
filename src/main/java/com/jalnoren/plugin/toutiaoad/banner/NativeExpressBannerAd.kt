/*
 * Loads one native template ad from the bytedance openadsdk and serves it as a banner through
 * BBADResponse. initConfig sets the unit id and dp size. requestDetail reports the request and
 * loads through loadNativeExpressAd, and on success it wraps the first ad. When the host calls
 * onExplore, the container is painted white, the express listener and default dislike popup are
 * bound, and render() starts. A successful render swaps the container's children for the ad view
 * and reports exposure.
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
 * 原生模板Banner广告
 * 穿山甲原生模板广告
 */
class NativeExpressBannerAd(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADBannerListener
) : BaseFeedADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

    /**
     * Read only in initConfig, so set it before the slot is built; 320×50 dp by default, and
     * unlike the template banner no image size is requested.
     */
    var acceptedWidth: Float = 320f
    var acceptedHeight: Float = 50f

    override fun initConfig() {
        adSlot = AdSlot.Builder()
            .setCodeId(adConfigItemBean.adUnitId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(acceptedWidth, acceptedHeight)// 设置广告期望的模板大小,单位dp
            .build()
    }

    override fun requestDetail() {
        mBBADListener?.onADRequest()
        adNative?.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String) {
                // The code and message are combined by getLoadFailPackageMsg into the failure
                // text.
                bbADRequestListener.onADRequestFail(getLoadFailPackageMsg(code.toString(), msg))
            }

            // Uses just the first ad, as the slot asks for one; an empty list becomes the failure
            // "no ad".
            override fun onNativeExpressAdLoad(adList: List<TTNativeExpressAd>) {
                if (CollectionUtil.isEmpty(adList)) {
                    bbADRequestListener?.onADRequestFail("no ad")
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

            // The background is set before rendering, so the white shows even if rendering never
            // succeeds; the listener is bound before render() to receive its callbacks.
            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
                // 设置背景色为白色
                rootView.setBackgroundColor(UIUtil.getColor(R.color.white))
                // 绑定交互监听
                bindInteractionListener(rootView)
                ad?.render()
            }

            override fun onThridHandleClick(view: View) {

            }

            private fun bindInteractionListener(group: ViewGroup) {
                ad?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        val adTag = mBBADListener?.adTag
                        BBLogUtil.d(adTag, "onAdClicked")
                        mBBADListener.onADClick()
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        val adTag = mBBADListener?.adTag
                        BBLogUtil.d(adTag, "onAdShow")
                    }

                    // Removing existing children first keeps only one ad view in the container;
                    // exposure is reported here, while onAdShow only logs.
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        group.removeAllViews()
                        group.addView(view)
                        mBBADListener.onADExposure()
                    }

                    override fun onRenderFail(view: View?, msg: String, code: Int) {
                    }
                })
                // Attaches the default dislike popup with the current activity; selecting an item
                // removes all banners via NativeBannerDislikeCallback.
                applyDislike(ad, false)
            }

        }
        // The response receives the ad config before it reaches the request listener.
        response.initData(adConfigItemBean)
        return response
    }

    /**
     * 原生广告需要设置dislike的回调
     */
    private fun applyDislike(ad: TTNativeExpressAd, customStyle: Boolean) {

        if (customStyle) {
            //使用自定义样式
            val words = ad.getDislikeInfo()
            if (words == null || words.filterWords == null || words.filterWords.isEmpty()) {
                return
            }
        } else {

            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(App.get().curAct, NativeBannerDislikeCallback())

        }
    }


}
