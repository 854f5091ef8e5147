/*
 * Sends welcome-page ad events to two reporting channels. AnalysisManager receives an event id,
 * the open-type string from BusinessAdUtil and the ad id. AiolosUtil receives a position key
 * together with the whole ADMediaBean. Every recorder is a stateless companion function, so
 * callers need no instance. Clicks and exposures are sent to both channels, while open results are
 * sent only to AnalysisManager.
 */
package com.jalnoren.plugin.welcomeinsert.b

import com.jalnoren.bean.ADMediaBean
import com.jalnoren.utils.AiolosUtil
import com.jalnoren.utils.BusinessAdUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * 广告事件上报工具
 * 统一管理广告页各事件的 AnalysisManager 埋点
 */
class AdEventReporter {
    /**
     * The keys and ids are passed through unchanged. Both Aiolos position keys hold the same
     * value, so clicks and exposures are reported to one position.
     */
    companion object {
        /** 打开应用市场埋点 Key */
        const val openMarketAnalysisKey = "G15503C14_0CB8_E047_C076_CE9A64771374"

        /** 下载开始埋点 Key */
        const val downloadStartKey = "WD7662039_45AA_AB57_D42B_682E729224F8"

        /** 曝光事件 */
        const val openTypeClickEventId = "D0558DF84_6610_A74F_E094_90429C4403A9"

        /** 下载进度埋点 Key */
        const val downloadProgressKey = "Y571F9955_C277_6BFA_72FB_5DE4BFA2EEE5"

        /** 点击事件 */
        const val exposureEventId = "V4A9AF385_92DF_C44C_BAA9_BAC06E6EBFF3"

        /** 下载完成埋点 Key */
        const val downloadCompleteKey = "UC42748A9_031A_B06A_BB58_D95A76AEDBF6"

        /** Aiolos 点击上报位置 */
        const val aiolosClickPositionKey = "ZK006"

        /** 打开结果事件 */
        const val openResultEventId = "M9A6359A2_D54C_F8F6_A0C3_05C429E23876"

        /** 安装完成埋点 Key */
        const val installCompleteKey = "E535F2F7F_1310_1D61_96D1_A1E6EC7F77BC"

        /** Aiolos 曝光上报位置 */
        const val aiolosExposurePositionKey = "ZK006"

        /**
         * 记录广告点击事件
         */
        fun recordClick(adMediaBean: ADMediaBean){
            // An openType of "0" reports nothing at all, to neither AnalysisManager nor Aiolos.
            if(adMediaBean.openType == "0"){
                return
            }

            val openTypeString = BusinessAdUtil.getOpenTypeString(adMediaBean.openType)
            // The id sent for a click is the value of exposureEventId, while recordExposure sends
            // openTypeClickEventId. Change these ids by their values rather than by their names.
            AnalysisManager.recordEvent(exposureEventId, openTypeString, adMediaBean.adID)

            AiolosUtil.sendADActiveClickEvent(aiolosClickPositionKey, adMediaBean)
        }

        /**
         * 记录广告曝光事件
         */
        fun recordExposure(adMediaBean: ADMediaBean){
            val openTypeString = BusinessAdUtil.getOpenTypeString(adMediaBean.openType)
            AnalysisManager.recordEvent(openTypeClickEventId, openTypeString, adMediaBean.adID)

            AiolosUtil.sendADActiveExposureEvent(aiolosExposurePositionKey, adMediaBean)
        }

        /**
         * 记录广告打开结果事件
         */
        fun recordOpenResult(adMediaBean: ADMediaBean){
            // This is the only recorder with no Aiolos call.
            val openTypeString = BusinessAdUtil.getOpenTypeString(adMediaBean.openType)
            AnalysisManager.recordEvent(openResultEventId, openTypeString, adMediaBean.adID)
        }
    }
}
