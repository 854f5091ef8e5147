/*
 * Records page analytics events, all under the default event id with the page name as the first
 * label.
 */
package com.jalnoren.plugin.parentcenter.mail

import com.jalnoren.plugin.parentcenter.analytics.AnalysisEvents
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 下载管理页的操作统计：打开页面、点击、对话框的显示与点击
 */
object ActionTracker {

    private const val PAGE = "下载管理"

    fun trackPageResume() {
        AiolosAnalysisManager.getInstance().recordEvent(AnalysisEvents.defaultEventId, PAGE)
    }

    fun trackClick(action: String) {
        AiolosAnalysisManager.getInstance().recordEvent(AnalysisEvents.defaultEventId, PAGE, action)
    }

    fun trackDialogShow() {
        AiolosAnalysisManager.getInstance().recordEvent(AnalysisEvents.defaultEventId, PAGE, "dialog")
    }

    fun trackDialogClick(action: String) {
        // The action is prefixed, so "confirm" is recorded as "dialog_confirm" and stays apart
        // from plain clicks with the same action.
        AiolosAnalysisManager.getInstance().recordEvent(AnalysisEvents.defaultEventId, PAGE, "dialog_$action")
    }
}
