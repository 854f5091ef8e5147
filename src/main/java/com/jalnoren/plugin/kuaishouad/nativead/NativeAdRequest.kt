/*
 * Loads a single native ad through KsAdSDK and adapts it to the BBAD response model. requestDetail
 * asks the SDK load manager for one ad using the configured unit id. It then reports either a
 * failure or the first ad, converted by toAdResponse, to the request listener. The returned
 * NativeAdResponse later registers the caller's views with the SDK, and its handler relays clicks
 * and impressions to the ad listener passed in at construction.
 */
package com.jalnoren.plugin.kuaishouad.nativead

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBBaseADRequest
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.kuaishouad.R
import com.jalnoren.utils.CollectionUtil
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene

/**
 * 描述：基础广告请请求器和服务器广告返回对象
 */
open class NativeAdRequest(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADListener
) : BBBaseADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

    override fun initConfig() {

    }

    /**
     * Without a load manager, the request fails at once and onADRequest is never sent; otherwise
     * onADRequest fires before loading starts. adUnitId is parsed with toLong, so a non-numeric id
     * throws NumberFormatException before any callback.
     */
    override fun requestDetail() {
        val loadManager = KsAdSDK.getLoadManager()
        if (loadManager == null) {
            bbADRequestListener.onADRequestFail("getLoadManager is null")
            return
        }
        mBBADListener.onADRequest()
        loadManager.loadNativeAd(
            KsScene.Builder(adConfigItemBean.adUnitId.toLong()).adNum(1).build(),
            object : KsLoadManager.NativeAdListener {
                // SDK errors are forwarded as a request failure, with the numeric code turned into
                // a string for getLoadFailPackageMsg.
                override fun onError(code: Int, msg: String?) {
                    bbADRequestListener.onADRequestFail(
                        getLoadFailPackageMsg(
                            code.toString(),
                            msg
                        )
                    )
                }

                // A null or empty list reports "no ad"; otherwise only the first ad is converted,
                // matching the adNum(1) request.
                override fun onNativeAdLoad(feeds: MutableList<KsNativeAd>?) {
                    if (CollectionUtil.isEmpty(feeds)) {
                        bbADRequestListener.onADRequestFail("no ad")
                    } else {
                        bbADRequestListener.onADRequestSucceed(feeds?.get(0)?.toAdResponse()!!)
                    }
                }
            }
        )
    }

    private fun KsNativeAd.toAdResponse(): BBADResponse {
        val response = NativeAdResponse(this)
        //图片
        val fromImage = {
            val data =
                if (CollectionUtil.isEmpty(this.imageList)) "" else this.imageList?.get(0)?.imageUrl ?: ""
            if (TextUtils.isEmpty(data)) this.appIconUrl ?: "" else data ?: ""
        }
        //标题
        val fromTitleResult = {
            val result =
                if (response.isDownloadApp) {
                    if (!TextUtils.isEmpty(this.appName)) this.appName ?: "" else ""
                } else ""
            if (TextUtils.isEmpty(result)) "今日推荐" else result
        }
        //初始化数据
        response.initData(adConfigItemBean)
        // Must stay before the title assignment, because fromTitleResult reads isDownloadApp only
        // when invoked; set later, every title would fall back to the default.
        response.isDownloadApp = this.interactionType == 1
        response.adTipResId = R.mipmap.plugin_kuaishouad_ad_tip
        // A download ad with a non-empty appName uses that name; every other ad gets the fixed
        // default title.
        response.title = fromTitleResult()
        response.describe = this.adDescription
        // Takes the first image URL and, if the list is empty or that URL is blank, falls back to
        // appIconUrl and then to an empty string; for example, no images and icon "a.png" give
        // "a.png".
        response.imageUrl = fromImage()
        response.iconUrl = this.appIconUrl ?: ""
        return response
    }

    /**
     * Declared inner so that its handler can reach the enclosing request's mBBADListener.
     */
    inner class NativeAdResponse(private val ksNativeAd: KsNativeAd) : BBADResponse() {
        override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
            // Each call registers a new AdInteractionHandler for the given root and click views,
            // and the SDK reports clicks and shows through it.
            ksNativeAd.registerViewForInteraction(rootView, clickViews, AdInteractionHandler())
        }

        override fun destroy() {

        }

        override fun onThridHandleClick(view: View) {

        }

        inner class AdInteractionHandler : KsNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View, ksNativeAd: KsNativeAd) {
                mBBADListener?.onADClick()
            }

            override fun onAdShow(ksNativeAd: KsNativeAd) {
                mBBADListener?.onADExposure()
            }

            override fun handleDownloadDialog(listener: DialogInterface.OnClickListener): Boolean {
                return false
            }

        }
    }
}
