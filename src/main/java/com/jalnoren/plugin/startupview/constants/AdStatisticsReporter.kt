/*
 * Builds and sends startup-screen ad statistics to several analytics services: Umeng, Aiolos,
 * AppAdManager and AnalysisManager. reportStartupEnvironment labels the download market and
 * network state and explains why no self-media ad showed. reportAdDisplay and reportAdOpen each
 * take the current ad from StartupAdHelper.getAdMedia() afresh on every call, and report nothing
 * when it is null. The object keeps no state of its own, so its methods can be called in any
 * order.
 */
package com.jalnoren.plugin.startupview.constants

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.managers.AppAdManager
import com.jalnoren.managers.DeviceInfoManager
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.AiolosUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.plugin.startupview.hotloading.StartupAdHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 广告统计上报工具。
 */
object AdStatisticsReporter {

    private const val statisticsEventName = "1EA67A5C5EF170FCD61A836A33586831"

    private const val adShowMarketEvent = "0A16C028B3A8119A11C0A31FA01E959B"

    private const val adShowNoMarketEvent = "488cada247f640ce814cf72f51e115ff"

    private const val adShowMarketSequenceEvent = "6A78B6C861B96977AF76380EF01B7583"

    private const val adShowEvent = "be020d6b708e4574ade12ccdad3e3d21"

    private const val adOpenEvent = "F1CF6AE55C343D469D3158E63701FFED"

    private const val adClickEvent = "1FD7C4302E61FF600854C46B6B803CA1"

    private const val adChannel = "ZK002"

    private const val splashShowEvent = "2FC9476BFA62A16B52704E7D581EFE96"

    const val sequenceEventA = "d716026a67684c4895e7ff0db8917512"
    const val sequenceEventB = "418e3b49b3ba493dae094fa0d55e434c"
    const val sequenceEventC = "0a61410f0f0e482192367048c552944d"
    const val sequenceEventD = "b166bb0133864069b0e59fced80d472b"
    const val sequenceEventE = "1AB17F2743BC86FA7DD09E56A7D1590B"
    const val sequenceEventF = "b3b04d4765464b348d552580483853b4"
    const val sequenceEventG = "D5DF1AE929D342BF75BA5DE593AE1624"
    const val sequenceEventH = "CEBB467BBF3665B9C0884C96883893B8"
    const val sequenceEventI = "22862B4BB7CB9A61EA7E4CAFA57E849A"

    /** 自媒体曝光序列事件 */
    const val adExposureSequenceEvent = "EF12FA94F_80C3_D8B9_A9FA_747590E18D75"

    /** 自媒体点击序列事件 */
    const val adClickSequenceEvent = "E3F3DE593_5693_D89A_F9E2_009122002AE4"

    private const val adChannelAlt = "ZK002"

    /**
     * Returns the object itself, so AdStatisticsReporter.instance.reportAdOpen(true) and
     * AdStatisticsReporter.reportAdOpen(true) are the same call.
     */
    val instance: AdStatisticsReporter
        get() = this

    /**
     * 上报网络和渠道信息统计。
     *
     * 根据下载市场和网络类型生成统计信息，同时根据开关状态上报不展示自媒体的原因。
     */
    fun reportStartupEnvironment() {
        val onlineMarket = if (BusinessMarketUtil.checkDownloadMarket()) "跳转渠道" else "非跳转渠道"
        // WiFi is tested first, so a device with both WiFi and mobile data active is labelled
        // "WIFI".
        val netStatus = if (NetUtil.isWiFiActive()) "WIFI"
        else if (NetUtil.isUseTraffic()) "数据网络" else "无网络"
        // Gives a label such as "跳转渠道_WIFI" or "非跳转渠道_无网络".
        val hotMarket = "${onlineMarket}_${netStatus}"
        // The checks run in order and the first match wins. Without WiFi the result is "无wifi"
        // even when mobile data is on. With WiFi, the reason is the closed switch if the media
        // startup switch is off or F3 is enabled. "未知错误" remains only when WiFi is on, the switch
        // is open, F3 is off and an ad exists.
        val noAdMediaReason = if (!NetUtil.isWiFiActive()) {
            "无wifi"
        } else if (!AdManagerPao.isMediaStartUpOpen() || StartupAdHelper.isF3Enabled()) {
            "关闭自媒体开关"
        } else if (!StartupAdHelper.hasAdMedia()) {
            "无数据且默认图装完"
        } else {
            "未知错误"
        }
        // Sends the market and network label and the reason as the two values that follow the
        // event name.
        UmengAnalytics.get().sendEventWithMap(statisticsEventName, hotMarket, noAdMediaReason)
    }

    /**
     * 上报广告展示或点击统计。
     *
     * 上报自媒体统计、序列事件，展示时另外上报曝光与开屏数据。
     */
    fun reportAdDisplay(isClick: Boolean) {
        // With no ad, every report below is skipped.
        val adMediaBean = StartupAdHelper.getAdMedia()
        if (adMediaBean != null) {
            // 上报自媒体统计
            reportAdDetails(adMediaBean, isClick)

            // 发送序列事件
            sendAdSequenceEvent(adMediaBean, isClick)

            if (!isClick) {
                // This extra push-id event is sent only on exposure, and only for media type "5"
                // in any letter case.
                if (adMediaBean.getMediaType().equals("5", ignoreCase = true)) {
                    UmengAnalytics.get().sendEvent("2fc7a3dadef04b5b8cf1c0a304958401", adMediaBean.getPushId())
                }
                // 展示上报
                AiolosAnalytics.get().recordEvent("A4EE55F3-5AED-0F75-5DC5-86C7A5FA91F3", adMediaBean.getAppKey())
                // 只有不是默认图的上报
                if (!BusinessAdUtil.isDefaultAd(adMediaBean.getAdType())) {
                    // Default ads skip this oid exposure. reportSplashOpen acts only on default
                    // ads, so on each exposure exactly one of the two applies.
                    AppAdManager.get().sendAiolos4OidDataWithExposure("1", adMediaBean.getOid())
                }
                // 上报开屏数据
                reportSplashOpen(adMediaBean)
            }
        }
    }

    /**
     * 发送序列事件。
     */
    private fun sendAdSequenceEvent(adMediaBean: ADMediaBean, isClick: Boolean) {
        if (isClick) {
            AiolosUtil.sendSelfSequenceEvent(adClickSequenceEvent, adMediaBean)
        } else {
            AiolosUtil.sendSelfSequenceEvent(adExposureSequenceEvent, adMediaBean)
        }
    }

    /**
     * 上报自媒体和默认广告的详细统计。
     */
    private fun reportAdDetails(adMediaBean: ADMediaBean, isClick: Boolean) {
        // The media-type tests come before the ad-type test. A bean that is both a self ad and a
        // default ad therefore gets the age label, not "默认图".
        val adLabel: String = if (BusinessAdUtil.isAllAgeSelfAd(adMediaBean.getMediaType())) {
            "通龄"
        } else if (BusinessAdUtil.isOneAgeSelfAd(adMediaBean.getMediaType())) {
            BusinessAdUtil.getStrFromMediaAge(adMediaBean.getMediaAge())
        } else if (BusinessAdUtil.isDefaultAd(adMediaBean.getAdType())) {
            "默认图"
        } else {
            "未知错误"
        }

        // Default ads are identified by app key and all other ads by ad ID.
        val adIdentifier = if (BusinessAdUtil.isDefaultAd(adMediaBean.getAdType())) {
            adMediaBean.getAppKey()
        } else {
            adMediaBean.getAdID()
        }

        // The event is chosen from click and download market together. A click in a market gives
        // adShowMarketSequenceEvent, a click elsewhere gives adShowEvent, an exposure in a market
        // gives adShowMarketEvent, and an exposure elsewhere gives adShowNoMarketEvent.
        val eventName: String = if (isClick) {
            if (BusinessMarketUtil.checkDownloadMarket()) {
                adShowMarketSequenceEvent
            } else {
                adShowEvent
            }
        } else {
            if (BusinessMarketUtil.checkDownloadMarket()) {
                adShowMarketEvent
            } else {
                adShowNoMarketEvent
            }
        }
        UmengAnalytics.get().sendEventWithMap(eventName, adLabel, adIdentifier)
    }

    /**
     * 开屏上报。
     */
    private fun reportSplashOpen(adMediaBean: ADMediaBean) {
        if (BusinessAdUtil.isDefaultAd(adMediaBean.getAdType())) {
            // The label joins the network string and the single-app flag string with "_".
            val label = NetUtil.getNetString() + "_" + DeviceInfoManager.get().isOnlyOneJalnorenAppStr()
            UmengAnalytics.get().sendEventWithMap(splashShowEvent, "开屏", label)
        }
    }

    /**
     * 上报广告打开事件。
     *
     * @param isOpen true 时上报点击事件，false 时上报曝光事件
     */
    fun reportAdOpen(isOpen: Boolean) {
        val adMediaBean = StartupAdHelper.getAdMedia() ?: return
        // An open of an ad whose open type is "0" reports nothing at all. Exposure (isOpen false)
        // is reported for every open type.
        if (isOpen && adMediaBean.getOpenType() == "0") {
            return
        }
        // true selects adClickEvent and false selects adOpenEvent. The label comes from the open
        // type, followed by the ad ID.
        val eventName = if (isOpen) adClickEvent else adOpenEvent
        AnalysisManager.recordEvent(eventName, BusinessAdUtil.getOpenTypeString(adMediaBean.getOpenType()), adMediaBean.getAdID())
        sendAdActiveEvent(isOpen, adMediaBean)
    }

    /**
     * 发送广告激活事件。
     */
    private fun sendAdActiveEvent(isOpen: Boolean, adMediaBean: ADMediaBean) {
        // Both branches use the channel adChannelAlt.
        if (isOpen) {
            AiolosUtil.sendADActiveClickEvent(adChannelAlt, adMediaBean)
        } else {
            AiolosUtil.sendADActiveExposureEvent(adChannelAlt, adMediaBean)
        }
    }
}
