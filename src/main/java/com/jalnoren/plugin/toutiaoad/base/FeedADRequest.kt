/*
 * Loads feed ads through the inherited adNative and adSlot and turns the first returned TTFeedAd
 * into a BBADResponse. requestDetail tells mBBADListener that a request has started. The SDK
 * callback then reports either a failure or a built response to bbADRequestListener. When the
 * caller passes its views to the response's onExplore, they are registered with the SDK ad, so
 * later clicks and shows reach mBBADListener as clicks and exposures. Each method except the empty
 * destroy first asks PatchProxy whether the call is supported and returns early if so. adNative
 * and adSlot must be set before requestDetail runs.
 */
package com.jalnoren.plugin.toutiaoad.base

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.toutiaoad.R
import com.jalnoren.utils.CollectionUtil
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 头条广告 feed 流广告
 */
abstract class FeedADRequest(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADListener
) : BaseFeedADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun requestDetail() {
        // When PatchProxy reports the call as supported, the rest of the body is skipped. The
        // string and class array give the signature being checked. The same pattern opens every
        // patched method below.
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                "requestDetail()",
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // onADRequest fires before the load starts. Listeners therefore see a request even when
        // adNative is null and no result ever follows.
        mBBADListener.onADRequest()
        // Because of the safe call, a null adNative starts no load and reports neither success nor
        // failure. adSlot is passed as it is, even if it is still null.
        adNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {

            // The anonymous listener has its own hook, which shadows the companion field. Its
            // callbacks' PatchProxy checks use this one.
            private var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onError(code: Int, message: String?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(code, message),
                        this,
                        changeQuickRedirect,
                        false,
                        "onError(int,String)",
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // The numeric code is turned into a string and combined with the message, which
                // may be null, by the inherited getLoadFailPackageMsg.
                bbADRequestListener.onADRequestFail(getLoadFailPackageMsg(code.toString(), message))
            }

            override fun onFeedAdLoad(list: MutableList<TTFeedAd>?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(list),
                        this,
                        changeQuickRedirect,
                        false,
                        "onFeedAdLoad(List)",
                        arrayOf<Class<*>?>(MutableList::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // An empty list is reported as the failure "no ad". The null check in the else
                // branch is what allows list[0] to be indexed.
                if (CollectionUtil.isEmpty(list)) {
                    bbADRequestListener.onADRequestFail("no ad")
                } else if (list != null) {
                    // Only the first ad is used. For example, three returned ads give one response
                    // built from list[0], and the other two are dropped.
                    bbADRequestListener.onADRequestSucceed(createResponse(list[0]))
                }
            }
        })
    }

    /**
     * If a patch supplies the result, that BBADResponse is returned as it is. Otherwise an
     * anonymous BBADResponse is built that captures thirdAdBean and mBBADListener, so the response
     * can talk to the SDK ad after this method returns.
     */
    private fun createResponse(thirdAdBean: TTFeedAd): BBADResponse {
        val patch = PatchProxy.proxy(
            arrayOf<Any>(thirdAdBean),
            this,
            changeQuickRedirect,
            false,
            "do(TTFeedAd)",
            arrayOf<Class<*>?>(TTFeedAd::class.java),
            BBADResponse::class.java
        )
        if (patch.isSupported) {
            return patch.result as BBADResponse
        }
        val response: BBADResponse = object : BBADResponse() {

            // The response's own hook, used by its PatchProxy checks instead of the companion
            // field.
            private val changeQuickRedirect: ChangeQuickRedirect? = null

            // destroy holds nothing to release here and does not run a patch check.
            override fun destroy() {}

            // The caller's rootView and clickViews are handed to the SDK ad, which reports
            // interactions through the listener below. Each call registers again with a fresh
            // listener.
            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(rootView, clickViews),
                        this,
                        changeQuickRedirect,
                        false,
                        "onExplore(ViewGroup,List)",
                        arrayOf<Class<*>?>(ViewGroup::class.java, MutableList::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // null is passed as the third argument, so only rootView and clickViews are
                // registered.
                thirdAdBean.registerViewForInteraction(
                    rootView,
                    clickViews,
                    null,
                    object : TTNativeAd.AdInteractionListener {

                        private val changeQuickRedirect: ChangeQuickRedirect? = null
                        // Both onAdClicked and onAdCreativeClick call onADClick, so a listener
                        // cannot tell which kind of click happened.
                        override fun onAdClicked(view: View?, ttNativeAd: TTNativeAd?) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any?>(view, ttNativeAd),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "onAdClicked(View,TTNativeAd)",
                                    arrayOf<Class<*>?>(View::class.java, TTNativeAd::class.java),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                return
                            }
                            mBBADListener?.onADClick()
                        }

                        override fun onAdCreativeClick(view: View?, ttNativeAd: TTNativeAd?) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any?>(view, ttNativeAd),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "onAdCreativeClick(View,TTNativeAd)",
                                    arrayOf<Class<*>?>(View::class.java, TTNativeAd::class.java),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                return
                            }
                            mBBADListener?.onADClick()
                        }

                        // The SDK's show event is passed on as an exposure.
                        override fun onAdShow(ttNativeAd: TTNativeAd?) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any?>(ttNativeAd),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "onAdShow(TTNativeAd)",
                                    arrayOf<Class<*>?>(TTNativeAd::class.java),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                return
                            }
                            mBBADListener?.onADExposure()
                        }
                    })
            }

            // Apart from the patch check, this response does nothing with a click handed to it.
            override fun onThridHandleClick(view: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view),
                        this,
                        changeQuickRedirect,
                        false,
                        "onThridHandleClick(View)",
                        arrayOf<Class<*>?>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
            }
        }
        // initData receives the config before the ad-specific fields below are filled in.
        response.initData(adConfigItemBean)
        // The ad tip image comes from this plugin's own resources.
        response.adTipResId = R.mipmap.plugin_toutiaoad_ad_tip
        response.title = thirdAdBean.title
        response.describe = thirdAdBean.description
        // Uses the first image when the list has any images and falls back to the icon otherwise;
        // an ad without an icon leaves the icon URL empty.
        response.imageUrl = (
            if (CollectionUtil.isEmpty(
                    thirdAdBean.imageList
                )
            ) thirdAdBean.icon?.imageUrl ?: "" else thirdAdBean.imageList[0].imageUrl
        )
        // An ad without an icon gets an empty iconUrl, not a null one.
        response.iconUrl = thirdAdBean.icon?.imageUrl ?: ""
        // isDownloadApp is true only when interactionType is exactly 4. Any other value, such as
        // 3, gives false.
        response.isDownloadApp = thirdAdBean.interactionType == 4
        return response
    }
}
