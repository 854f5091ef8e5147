/*
 * Requests a Toutiao reward video, keeps the loaded TTRewardVideoAd in rewardVideoAd, and hands
 * the caller a BBADResponse whose playReword shows that video on the current activity. initConfig
 * builds adSlot from the config's unit id and must run before requestDetail. requestDetail also
 * needs adNative to have been set. Success is reported only when the video is cached, not when it
 * loads. The load callback stores the ad and attaches a listener that passes close, show, bar
 * click, verified reward and completion on to mBBADListener. A loaded ad can be played at most
 * once: playReword, the response's destroy and a new requestDetail all clear rewardVideoAd.
 */
package com.jalnoren.plugin.toutiaoad.reward

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADRewordListener
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.toutiaoad.base.BaseFeedADRequest
import com.jalnoren.utils.BBLogUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 头条广告 激励视频广告类型
 */
class RewardADRequest(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADRewordListener
) : BaseFeedADRequest(adConfigItemBean, bbADRequestListener, mBBADListener) {
    /**
     * Shared by the load callback, every response's playReword and destroy, and requestDetail.
     * null means there is no ad ready to show.
     */
    private var rewardVideoAd: TTRewardVideoAd? = null

    companion object {
        const val logTag = "TT_RewordADRequest_TAG"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Must run before requestDetail, since loadRewardVideoAd is given whatever adSlot holds at
     * that moment.
     */
    override fun initConfig() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                "initConfig()",
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The slot takes its code id from the config's adUnitId. The accepted size of 500 by 500
        // and the orientation value 2 are fixed here and are not read from the config.
        adSlot = AdSlot.Builder().setCodeId(adConfigItemBean.adUnitId).setExpressViewAcceptedSize(500.0f, 500.0f).setOrientation(2).build()
    }

    override fun requestDetail() {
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
        // The request is announced before the load starts. A null adNative therefore produces this
        // event and no result after it.
        mBBADListener.onADRequest()
        // Clearing the old ad first means an ad from an earlier request cannot be played while a
        // new one loads. During that time playReword only logs.
        rewardVideoAd = null
        adNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

            private var changeQuickRedirect: ChangeQuickRedirect? = null
            // Load failures reach bbADRequestListener with the code and message packed by
            // getLoadFailPackageMsg.
            override fun onError(code: Int, message: String) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(code, message),
                        this,
                        changeQuickRedirect,
                        false,
                        "onError(int,String)",
                        arrayOf<Class<*>?>(
                            Int::class.javaPrimitiveType,
                            String::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                bbADRequestListener.onADRequestFail(
                    getLoadFailPackageMsg(
                        code.toString(),
                        message
                    )
                )
            }

            // A loaded ad is stored, but success is not reported yet. The caller hears about it
            // only after onRewardVideoCached.
            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                if (PatchProxy.proxy(
                        arrayOf(ttRewardVideoAd),
                        this,
                        changeQuickRedirect,
                        false,
                        "onRewardVideoAdLoad(TTRewardVideoAd)",
                        arrayOf<Class<*>?>(
                            TTRewardVideoAd::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                rewardVideoAd = ttRewardVideoAd
                // The interaction listener is attached before the ad can be shown. Events that
                // happen while the video plays therefore reach mBBADListener.
                rewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {

                    private var changeQuickRedirect: ChangeQuickRedirect? = null
                    // Closing the video is reported as a dismiss.
                    override fun onAdClose() {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(),
                                this,
                                changeQuickRedirect,
                                false,
                                "onAdClose()",
                                arrayOf<Class<*>?>(),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        mBBADListener.onADDismiss()
                    }

                    override fun onAdShow() {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(),
                                this,
                                changeQuickRedirect,
                                false,
                                "onAdShow()",
                                arrayOf<Class<*>?>(),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        mBBADListener.onADExposure()
                    }

                    // A click on the video's bar counts as an ad click.
                    override fun onAdVideoBarClick() {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(),
                                this,
                                changeQuickRedirect,
                                false,
                                "onAdVideoBarClick()",
                                arrayOf<Class<*>?>(),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        mBBADListener.onADClick()
                    }

                    // The reward is granted only when rewardVerify is true.
                    override fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        rewardName: String?,
                        errorCode: Int,
                        errorMsg: String?
                    ) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(
                                    rewardVerify,
                                    rewardAmount,
                                    rewardName,
                                    errorCode,
                                    errorMsg
                                ),
                                this,
                                changeQuickRedirect,
                                false,
                                "onRewardVerify(boolean,int,String,int,String)",
                                arrayOf<Class<*>?>(
                                    Boolean::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    String::class.java,
                                    Int::class.javaPrimitiveType,
                                    String::class.java
                                ),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        // rewardAmount, rewardName, errorCode and errorMsg are not passed on. A
                        // failed verification produces no callback at all.
                        if (rewardVerify) {
                            mBBADListener.onADRewordSucceed()
                        }
                    }

                    // A skipped video produces no callback, so the listener sees neither a
                    // completion nor a reward for it.
                    override fun onSkippedVideo() {}
                    // Completion is passed on separately from the reward. A listener can get
                    // onVideoComplete without onADRewordSucceed when verification fails.
                    override fun onVideoComplete() {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(),
                                this,
                                changeQuickRedirect,
                                false,
                                "onVideoComplete()",
                                arrayOf<Class<*>?>(),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        mBBADListener.onVideoComplete()
                    }

                    // Playback errors are not passed on to any listener.
                    override fun onVideoError() {}
                })
            }

            // Success is reported only once the SDK says the video is cached. Each time this
            // fires, a new response is built, and all of them share the same rewardVideoAd.
            override fun onRewardVideoCached() {
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        "onRewardVideoCached()",
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                bbADRequestListener.onADRequestSucceed(createResponse())
            }
        })
    }

    /**
     * A patch may return a ready response. Otherwise an anonymous response is built that reads and
     * clears the outer rewardVideoAd and does not keep its own copy.
     */
    private fun createResponse(): BBADResponse {
        val patch = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, "for()", arrayOf<Class<*>?>(), BBADResponse::class.java
        )
        if (patch.isSupported) {
            return patch.result as BBADResponse
        }
        val response: BBADResponse = object : BBADResponse() {

            private val changeQuickRedirect: ChangeQuickRedirect? = null

            private fun bindGroup(group: ViewGroup?) {}

            // Dropping the shared reference means that destroying any response leaves nothing for
            // playReword. The reference is dropped without calling anything on the SDK ad.
            override fun destroy() {
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        "destroy()",
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (rewardVideoAd != null) {
                    rewardVideoAd = null
                }
            }

            // No views are registered for this ad type. The video is shown through playReword
            // instead.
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
            }

            // Apart from the patch check, a click handed to this response is ignored.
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

            // playReword shows the stored video on the app's current activity. It does nothing
            // more than log when no ad is held.
            override fun playReword() {
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        "playReword()",
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (rewardVideoAd != null) {
                    // When there is no current activity, the method returns without logging and
                    // keeps rewardVideoAd, so a later call can still show it.
                    val curAct = App.get().curAct
                    if (curAct != null) {
                        // The video is shown with the custom-scenes constant and the scene name
                        // "scenes_test".
                        rewardVideoAd?.showRewardVideoAd(curAct, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test")
                        // The ad is cleared right after it is shown, so a second playReword only
                        // logs instead of showing the same video again.
                        rewardVideoAd = null
                        return
                    }
                    return
                }
                // This is reached before loading finishes, after the ad has been played, after
                // destroy, or while a new request is loading.
                BBLogUtil.d("TT_RewordADRequest_TAG", "ttRewardVideoAd 为空")
            }
        }
        // The reward response carries only the config data. No title, image or other ad fields are
        // filled in.
        response.initData(adConfigItemBean)
        return response
    }
}
