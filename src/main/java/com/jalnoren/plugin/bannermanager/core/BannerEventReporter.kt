/*
 * One shared reporter that turns banner steps into analytics events through AiolosAnalysisManager.
 * Request and loaded events share the load event id and are told apart only by a "loaded_" prefix
 * on the unit id.
 */
package com.jalnoren.plugin.bannermanager.core

import com.jalnoren.plugin.admanager.analytics.AdEventReporter
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 国际版 Banner 的事件上报：请求、加载成功、失败、曝光、点击，用广告模块的事件 id，
 * 参数为广告商类型与广告位 id
 */
class BannerEventReporter private constructor() {

    companion object {
        @JvmField
        val reporter = BannerEventReporter()
    }

    fun reportRequest(advertiserType: String?, unitId: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(AdEventReporter.adLoadEventId, advertiserType, unitId)
    }

    fun reportLoaded(advertiserType: String?, unitId: String?) {
        // For example, unit u1 is recorded as loaded_u1 under the load event id.
        AiolosAnalysisManager.getInstance().recordEvent(AdEventReporter.adLoadEventId, advertiserType, "loaded_$unitId")
    }

    fun reportLoadFailure(advertiserType: String?, unitId: String?, error: String?) {
        // The unit id and the error are joined by an underscore, so u1 and timeout give
        // u1_timeout; a null becomes the text "null".
        AiolosAnalysisManager.getInstance().recordEvent(AdEventReporter.adFailEventId, advertiserType, "${unitId}_$error")
    }

    fun reportExplore(advertiserType: String?, unitId: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(AdEventReporter.impressionEventId, advertiserType, unitId)
    }

    fun reportExploreDetail(advertiserType: String?, unitId: String?, adFormat: String?) {
        // Uses calculateEvent with one combined label: type 8, unit u1 and format banner give
        // 8_u1_banner.
        AiolosAnalysisManager.getInstance().calculateEvent(AdEventReporter.impressionEventId, "${advertiserType}_${unitId}_$adFormat")
    }

    fun reportClick(advertiserType: String?, unitId: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(AdEventReporter.adClickEventId, advertiserType, unitId)
    }
}
