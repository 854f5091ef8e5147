/*
 * Sends analytics events for ads: exposure, click, and sequence events for the app's own ads. Each
 * event has two overloads, one that takes an ADMediaBean and one that takes its fields. The bean
 * versions of exposure and click repeat the field checks themselves, while the bean sequence
 * overload hands off to the field one. Exposure goes through AnalysisManager, and click and
 * sequence events go through AiolosAnalytics. Click events use getActiveTypeString to label the
 * action the user will get, and no state is kept between calls.
 */
package com.jalnoren.utils

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ADMediaBean
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

class AiolosUtil {
    companion object {
        /**
         * @param adMediaBean 广告数据
         * @param eventId  事件标识
         */
        fun sendADActiveExposureEvent(eventId: String?, adMediaBean: ADMediaBean?) {
            // Each guard returns silently, so a dropped event leaves no trace. The checks run in
            // order: event id, ad type, openType equal to "1", then the self-product flag.
            if (TextUtils.isEmpty(eventId)) {
                return
            }
            if (!BusinessAdUtil.isAd(adMediaBean?.adType)) {
                return
            }
            if (adMediaBean?.openType != "1") {
                return
            }
            // A null isSelfProduct or a null bean stops the event here, but the field overload
            // only stops on an explicit false.
            if (adMediaBean?.isSelfProduct != true) {
                return
            }

            // The ad id goes in ev1 and the bean's appKey in ev2.
            adMediaBean?.adID.let {
                AnalysisManager.recordEvent(
                    session = eventId,
                    ev1 = it,
                    ev2 = adMediaBean?.appKey
                )
            }
        }

        /**
         * @param openType 打开方式
         * @param isSelfProduct 自有产品
         * @param adType 广告类型
         * @param targetPackageName 包名
         * @param eventId  事件标识
         */
        fun sendADActiveExposureEvent(
                eventId: String?,
                adType: String?,
                openType: String?,
                isSelfProduct: Boolean?,
                adID: String?,
                targetPackageName: String?
        ) {
            if (TextUtils.isEmpty(eventId)) {
                return
            }
            if (!BusinessAdUtil.isAd(adType)) {
                return
            }
            if (openType != "1") {
                return
            }
            // This compares against false rather than true, so a null isSelfProduct still lets the
            // exposure through.
            if (isSelfProduct == false) {
                return
            }
            // ev2 takes targetPackageName here, where the bean overload passes appKey.
            adID.let {
                AnalysisManager.recordEvent(
                    session = eventId,
                    ev1 = it,
                    ev2 = targetPackageName
                )
            }
        }

        /**
         *
         * 点击自家广告时调用
         * @param adMediaBean 广告数据
         * @param eventId 事件标识
         */
        fun sendADActiveClickEvent(eventId: String?, adMediaBean: ADMediaBean?) {
            if (TextUtils.isEmpty(eventId)) {
                return
            }
            if (!BusinessAdUtil.isAd(adMediaBean?.adType)) {
                return
            }
            if (adMediaBean?.openType != "1") {
                return
            }
            if (adMediaBean?.isSelfProduct != true) {
                return
            }
            // An empty appKey stops the click, because it becomes the only key of the tracked map.
            if (TextUtils.isEmpty(adMediaBean?.appKey)) {
                return
            }
            // The map has exactly one entry, appKey mapped to the label from getActiveTypeString.
            // That label may itself be empty when there is no network.
            val map = HashMap<String, String>()
            adMediaBean?.let {
                map[it.appKey] = getActiveTypeString(it.appKey)
            }
            AiolosAnalytics.get().startTrack(eventId, map)
        }

        /**
         *
         * 点击自家广告时调用
         * @param isSelfProduct 是否自家
         * @param openType 打开方式
         * @param adType 广告类型
         * @param targetPackageName 包名
         * @param eventId 事件标识
         */
        fun sendADActiveClickEvent(
                eventId: String?,
                adType: String?,
                openType: String?,
                isSelfProduct: Boolean?,
                targetPackageName: String?
        ) {
            if (TextUtils.isEmpty(eventId)) {
                return
            }
            if (!BusinessAdUtil.isAd(adType)) {
                return
            }
            if (openType != "1") {
                return
            }
            if (isSelfProduct == false) {
                return
            }
            // The package name takes the place of appKey here: it must be non-empty and becomes
            // the single map key.
            if (TextUtils.isEmpty(targetPackageName)) {
                return
            }
            val map = HashMap<String, String>()
            targetPackageName?.let {
                map[it] = getActiveTypeString(targetPackageName)
            }
            AiolosAnalytics.get().startTrack(eventId, map)
        }

        /**
         * 获取点击广告后的行为类型
         * @param targetPackageName 包名
         * @return 行为类型
         */
        fun getActiveTypeString(targetPackageName: String?): String {
            if (TextUtils.isEmpty(targetPackageName)) {
                return ""
            }
            var typeString: String
            // The first matching branch wins: installed beats downloaded, which beats a usable
            // market, with 下载 as the fallback. For example, a package that is both installed and
            // downloaded yields 打开.
            when {
                // 已安装
                ApkUtil.isInstalled(targetPackageName) -> {
                    typeString = "打开"
                }
                // 已下载
                ApkUtil.isDownloaded(targetPackageName) -> {
                    typeString = "安装"
                }
                // 可跳转市场
                BusinessMarketUtil.checkDownloadMarket() -> {
                    typeString = "跳转渠道"
                }
                // 默认下载
                else -> {
                    typeString = "下载"
                }
            }
            // Only the two labels that need the network are cleared when offline, and 打开 and 安装
            // are kept. So "" means either an empty name or a network action with no connection.
            if (TextUtils.equals(
                    "跳转渠道",
                    typeString
                ) || TextUtils.equals("下载", typeString)
            ) {
                // 无网络
                if (!NetUtil.isNetActive()) {
                    typeString = ""
                }
            }
            return typeString
        }

        /**
         * 自有广告发送序列事件
         * @param eventId 事件标识
         * @param adMediaBean 广告数据
         */
        fun sendSelfSequenceEvent(eventId: String?, adMediaBean: ADMediaBean?) {
            // A null bean sends nothing; otherwise its fields are passed on unchanged.
            adMediaBean?.let {
                sendSelfSequenceEvent(
                        eventId = eventId,
                        adType = adMediaBean.adType,
                        mediaType = adMediaBean.mediaType,
                        sequenceNumber = adMediaBean.sequenceNumber,
                        appKey = adMediaBean.appKey
                )
            }
        }

        /**
         * 自有广告发送序列事件
         * @param eventId 事件标识
         * @param adType 广告类型
         * @param mediaType 自有广告媒体类型
         * @param sequenceNumber 序号
         * @param appKey 包名
         */
        fun sendSelfSequenceEvent(
                eventId: String?,
                adType: String?,
                mediaType: String?,
                sequenceNumber: Int?,
                appKey: String?
        ) {
            // Non-self ad types return before mediaType is looked at.
            if (!BusinessAdUtil.isSelfAd(adType)) {
                return
            }
            var eventEv1: String = ""
            // Both checks run, so a mediaType passing both gets the second label. The string
            // template prints the number, so sequenceNumber 3 gives 运营推荐_3 and null gives
            // 运营推荐_null.
            if (BusinessAdUtil.isAllAgeSelfAd(mediaType)) {
                eventEv1 = "运营推荐_${sequenceNumber}"
            }
            if (BusinessAdUtil.isOneAgeSelfAd(mediaType)) {
                eventEv1 = "算法推荐_${sequenceNumber}"
            }
            // A mediaType matching neither check leaves the label empty, and no event is recorded.
            if (TextUtils.isEmpty(eventEv1)) {
                return
            }
            AiolosAnalytics.get()
                .recordEvent(session = eventId, ev1 = eventEv1, ev2 = appKey)
        }
    }
}
