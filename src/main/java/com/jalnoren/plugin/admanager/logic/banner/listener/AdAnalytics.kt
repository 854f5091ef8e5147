/*
 * Defines the analytics event IDs for splash, banner, interstitial and record ads, plus the
 * helpers that send them to AiolosAnalysisManager. Each nested companion holds one ad kind's event
 * IDs and a helper that sends a message in the form tag_(message) under a fixed error or record
 * ID. The outer companion AdPositionEvents picks an event ID from the numeric ad position of an
 * AdConfigItemBean and records how long the request took. It also reports the current network
 * type. AdResultText holds result strings and is kept only in source.
 */
package com.jalnoren.plugin.admanager.logic.banner.listener

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

class AdAnalytics {

    /* 开屏广告 */
    class SplashEvents {

        /**
         * Splash ad constants; SplashAdLoader reads showSuccessEventId, requestSucceedEventId,
         * exposureEventId, clickEventId, clickDownloadEventId and passEventId directly, and
         * position1EventId is used by recordAdEvent.
         */
        companion object SplashEventsLogger {

            //开屏位置事件ID[1]
            const val position1EventId = "M376128EE_5E24_1D71_535A_0DF1E9FB25CA"

            //开屏展示成功事件ID
            const val showSuccessEventId = "1968682b7a144dc8a3c93d43451f22a8"

            const val requestSucceedEventId = "46c09d3456634dc7b271e13888773c74"

            //开屏错误
            const val errorLogEventId = "56a1c41a-c30f-497a-98bc-08223ec23a09"

            //开屏点击量
            const val clickEventId = "bf7f6864520a4e2aa3fd375f219de6d4"

            const val clickDownloadEventId = "H9AF98D0D_A1CE_8402_E86A_43C162429698"

            //开屏曝光量
            const val exposureEventId = "17cf83c05dcc47de92c4d1bac5a9b25f"

            //开屏PASS
            const val passEventId = "05e70cec994746888e18121f89f4ae91"

            /**
             * Every message goes under errorLogEventId through calculateEvent, whatever the
             * reason: name "a1" with msg "NoNet" is sent as "a1_(NoNet)"; SplashAdLoader uses it
             * for its SwitchOff, NoNet and NetNoMatch refusals and for SDK errors.
             */
            fun logEvent(
                name: String,
                msg: String
            ) {
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(errorLogEventId, "${name}_($msg)")
            }
        }
    }

    class BannerEvents {

        /**
         * Banner constants; exposureEventId is also the ID recordAdEvent picks for ad position
         * "17".
         */
        companion object BannerEventsLogger {

            const val clickEventIdA = "Z62C48BA3_F5CA_BF6D_3BBE_B174884A5F93"

            const val exposureEventId = "WCBAC7FEE_DC34_308B_532B_00D3E39D6FDA"

            const val fillEventId = "46dc6b94-3c90-4ceb-b801-d4066171a324"

            const val errorEventId = "806af54829494ebcaaef781f811ede3f"

            const val requestEventIdA = "0cdcfa1a-07f3-46e5-8f5a-3049a809ef39"

            const val rewardEventId = "G93176005_D072_4F82_0A85_5178DEAD55A6"

            const val position2EventId = "B2FE2671CAA3F0AD1329214F358234AE"

            const val INSTANCE = "LEED6CF08_5183_44F5_95FE_DD682320FB3A"

            /**
             * Sends adTag_(errorMsg) under errorEventId through calculateEvent, with the same
             * format as the splash helper.
             */
            fun logEvent(
                adTag: String,
                errorMsg: String
            ) {
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(errorEventId, "${adTag}_($errorMsg)")
            }
        }
    }

    class InterstitialEvents {

        companion object InterstitialEventsLogger {

            const val clickEventIdB = "c739207825eb4dc19463f5a2008a1fc5"

            const val errorEventIdB = "e8eb0cbddd834d24b56f55bcc3788273"

            const val closeEventId = "49186dd119ff44668fd9300988dd95db"

            const val loadEventId = "02e47f8cce6f48cfb19ab98f1c46d538"

            const val failEventId = "P953BFBCA_A56B_67FD_057B_5E374E0F85D0"

            const val position3EventId = "G0A35EEE2_A9BE_5633_D816_B58C69630248"

            /**
             * Sends under errorEventIdB rather than any other interstitial ID, with the same
             * adTag_(errorMsg) format.
             */
            fun logEvent(
                adTag: String,
                errorMsg: String
            ) {
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(errorEventIdB, "${adTag}_($errorMsg)")
            }
        }
    }

    class RecordEvents {

        companion object RecordEventsLogger {

            const val recordEventIdA = "013fdf5f-6a1d-46b5-88c8-07abc3e06cc8"

            const val recordEventIdB = "91f2d66a-6f18-413a-805f-b14e1ef70a67"

            //错误日志
            const val recordEventIdC = "e9d96601-d442-4ec1-aad0-57e8f4d5cddc"

            const val recordEventIdD = "a408d4d8-e5ae-444d-951c-467115dbe728"

            const val recordEventIdE = "749421bb-dd52-489a-90cc-e25bc8385a3d"

            const val recordEventIdF = "H45C0A662_BCDA_8A82_9011_F9A7D08CF6B8"

            /**
             * Unlike the other helpers, this one goes through the manager's recordEvent rather
             * than calculateEvent, always under recordEventIdC.
             */
            fun recordEvent(
                adTag: String,
                errorMsg: String
            ) {
                AiolosAnalysisManager.getInstance()
                    .recordEvent(recordEventIdC, "${adTag}_($errorMsg)")
            }
        }
    }

    companion object AdPositionEvents {

        const val requestEventId = "e3843365-62ca-44e5-a2f7-56c1efacabde"
        const val failedEventId = "G59BB27D2_7591_5CF6_868D_37B8096F67C9"
        const val successEventId = "457820ae-0a37-4df5-ba2e-9449b5a60968"
        const val waterfallEventId = "b5068b780f3e41eb8f2b506fded040d5"
        const val showEventId = "32cf5b5adad94b928704063a82542c53"

        /**
         * Records request timing for one ad config item, using the position-specific event ID, the
         * item's local tag, and fillUseTimetype joined to requestTimeDurationAndReset with an
         * underscore. For example, position "31", type "fill" and a duration of 120 give the
         * message "fill_120" under InterstitialEvents.position3EventId.
         */
        fun recordAdEvent(
            adAdConfigItemBean: AdConfigItemBean,
            fillUseTimetype: String
        ) {
            // A timestamp of zero or less means no request time was recorded (SplashAdLoader sets
            // it in onADRequest), so nothing is sent.
            if (adAdConfigItemBean.localRequestTimestamp <= 0) {
                return
            }
            // Positions 30, 31 and 32 share a single ID; any position not listed falls through to
            // the literal "Other", which is still sent.
            val eventId = when (adAdConfigItemBean.adPosition) {
                "1" -> SplashEvents.position1EventId
                //这三个位置事件相同
                "30", "31", "32" -> InterstitialEvents.position3EventId
                "23" -> RecordEvents.recordEventIdF
                "17" -> BannerEvents.exposureEventId
                else -> "Other"
            }
            AiolosAnalysisManager.getInstance().recordEvent(
                eventId,
                adAdConfigItemBean.localAdTag,
                fillUseTimetype + "_" + adAdConfigItemBean.requestTimeDurationAndReset
            )

        }

        /**
         * Wi-Fi is checked first, so a device that reports both Wi-Fi and mobile traffic is
         * counted as "WIFI"; only when both checks fail is "NoNet" sent.
         */
        fun recordNetworkEvent() {
            val netWorkType = when {
                NetUtil.isWiFiActive() -> "WIFI"
                NetUtil.isUseTraffic() -> "MobNet"
                else -> "NoNet"
            }
            AiolosAnalysisManager.getInstance()
                .calculateEvent(showEventId, netWorkType)
        }

    }

    /**
     * Only the string constants in the companion are used as values; the annotation itself exists
     * only in source, because of its retention.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdResultText {

        companion object AdResultTextValues {
            const val SUCCESS = "成功"
            const val WATERFALL_STOP = "waterfall中止"
            const val FAIL = "失败"
            const val SHOW_REMOVE_STOP = "展示移除中止"
        }
    }
}
