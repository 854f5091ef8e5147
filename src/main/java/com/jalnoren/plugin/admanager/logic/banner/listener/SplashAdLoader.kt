/*
 * Loads splash ads on top of BannerRequestLoader by giving each config item a BBADSplashListener.
 * That listener logs each SDK callback, sends the matching AdAnalytics event and passes error,
 * click, pass and dismiss on to the optional action listener. The onADCreate and onADClick
 * callbacks share the shownTags list, so the extra click-download event fires only once per
 * created tag. For adFormat "5", exposure and click also send material reports, and a click on a
 * non-download item closes the splash itself. isAdvertiserEnabled decides whether a provider may
 * be used, checking the startup switch, then whether any network is active, then whether the
 * network suits that advertiser type.
 */
package com.jalnoren.plugin.admanager.logic.banner.listener

import com.jalnoren.ad.BBADSplashActionListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Description：开屏广告加载
 */
class SplashAdLoader constructor(val pollingName: String) :
    BannerRequestLoader(pollingName) {

    /**
     * Tags that have been created but not yet clicked; the contains check before add keeps
     * repeated onADCreate calls from adding duplicates.
     */
    private var shownTags = CopyOnWriteArrayList<String>()

    /**
     * When null, onADDismiss starts the game itself, and error, click and pass are not passed on.
     */
    var listener: BBADSplashActionListener? = null

    override fun createAdListener(adConfigItemBean: AdConfigItemBean): BBADSplashListener {
        return object : BBADSplashListener() {
            override fun onADCreate() {
                BBLogUtil.ad("$pollingName onADCreate:$adTag")
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(AdAnalytics.SplashEvents.showSuccessEventId, "ShowSuccess")
                if (!shownTags.contains(
                        adTag
                    )
                ) {
                    shownTags.add(adTag)
                }
            }

            override fun onADRequest() {
                BBLogUtil.ad("$pollingName onADRequest:$adTag")
                // Stores the request timestamp that AdAnalytics.recordAdEvent needs to be positive
                // before it will record anything.
                adConfigItemBean.recordLocalRequestTimestamp()
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(AdAnalytics.SplashEvents.requestSucceedEventId, adTag)
            }

            override fun onADRequestSucceed() {
            }

            override fun onADError(msg: String) {
                BBLogUtil.ad("$pollingName onADError:$adTag，msg is $msg")
                AnalysisManager.recordEvent(AdAnalytics.SplashEvents.showSuccessEventId, msg)
                AdAnalytics.SplashEvents.SplashEventsLogger.logEvent(
                    adTag,
                    msg
                )
                // After both analytics calls, the error reaches the action listener only if one is
                // set; otherwise nothing else reacts here.
                listener?.onADError(msg)
            }

            override fun onADExposure() {
                BBLogUtil.ad("$pollingName onADExposure:$adTag")
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(AdAnalytics.SplashEvents.exposureEventId, adTag)
                // Only format "5" loads material info before sending exposure, and materialInfo
                // may still be null afterwards, hence the safe call; other formats send nothing
                // extra.
                strategy?.currentResponse?.adFormat?.let {
                    when (it) {
                        "5" -> {
                            loadMaterialInfo()
                            materialInfo?.sendExposure()
                        }
                        else -> {}
                    }
                }
            }

            override fun onADClick() {
                BBLogUtil.ad("$pollingName onADClick:$adTag")
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(AdAnalytics.SplashEvents.clickEventId, adTag)
                // For example, onADCreate for tag "t" adds it, so the first click also sends
                // clickDownloadEventId and removes "t"; a second click sends only clickEventId.
                if (shownTags.contains(adTag)) {
                    AiolosAnalysisManager.getInstance().calculateEvent(
                        AdAnalytics.SplashEvents.clickDownloadEventId,
                        adTag
                    )
                    shownTags.remove(adTag)
                }
                strategy?.currentResponse?.adFormat?.let {
                    when (it) {
                        "5" -> {
                            loadMaterialInfo()
                            materialInfo?.sendClick()
                        }
                        else -> {}
                    }
                }
                // The action listener hears the click before any dismissal below, so for format
                // "5" onADClick always comes before onADDismiss.
                listener?.onADClick()
                strategy?.apply {
                    currentResponse?.let { adItemBean ->
                        when (adItemBean.adFormat) {
                            //本地素材广告
                            "5" -> {
                                //点击后，开屏可直接关闭展示
                                if (!adItemBean.isDownloadApp) {
                                    // Calls this same object's onADDismiss, so the full dismiss
                                    // path runs, either the action listener or the fallback game
                                    // start.
                                    onADDismiss()
                                }
                            }
                        }

                    }
                }
            }

            override fun onADPass() {
                BBLogUtil.ad("$pollingName onADPass:$adTag")
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(AdAnalytics.SplashEvents.passEventId, adTag)
                listener?.onADPass()
            }

            override fun onADDismiss() {
                BBLogUtil.ad("$pollingName onADDismiss:$adTag")
                // With no action listener, the game is started directly, unless StartupViewPao
                // reports the nine-logo view is showing.
                if (listener == null) {
                    BBLogUtil.d("STARTUP_TAG", "onADDismiss#bbADSplashActionListener为空")
                    if (!StartupViewPao.isShowNineLogoView()) {
                        GameCallbackManager.callGameStart()
                    }
                } else {
                    BBLogUtil.d("STARTUP_TAG", "onADDismiss#bbADSplashActionListener不为空")
                    listener?.onADDismiss()
                }

            }


        }
    }

    /**
     * The checks run in a fixed order and stop at the first one that fails; each failure is logged
     * and reported as tag_(reason), for example "t_(NetNoMatch)", before returning false.
     */
    override fun isAdvertiserEnabled(advertiserType: String, adTag: String): Boolean {
        //判断设置开关
        if (!AdSwitchChecker.isStartupSettingOn("thirdad_startup_state")) {
            BBLogUtil.ad("$pollingName 开屏关闭，$adTag")
            AdAnalytics.SplashEvents.SplashEventsLogger.logEvent(
                adTag,
                "SwitchOff"
            )
            return false
        }
        //判断有无网络
        if (!NetUtil.isNetActive()) {
            BBLogUtil.ad("$pollingName 网络不可用，$adTag")
            AdAnalytics.SplashEvents.SplashEventsLogger.logEvent(
                adTag,
                "NoNet"
            )
            return false
        }
        //判断网络匹配
        if (!BusinessAdUtil.isRightNet4ThirdAd(advertiserType)) {
            BBLogUtil.ad("$pollingName 网络不匹配，$adTag")
            AdAnalytics.SplashEvents.SplashEventsLogger.logEvent(
                adTag,
                "NetNoMatch"
            )
            return false
        }
        return true
    }

    /**
     * Left empty, so no per-item setup runs before a splash request.
     */
    override fun prepareRequest(bean: AdConfigItemBean) {

    }


}
