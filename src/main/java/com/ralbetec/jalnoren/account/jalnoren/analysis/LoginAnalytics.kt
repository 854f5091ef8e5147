/*
 * Records login dialog exposure, close and success events with the entry source and location, plus
 * one baby info event, through the app's analytics manager.
 */
package com.ralbetec.jalnoren.account.jalnoren.analysis

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 登录弹窗与孩子信息的统计
 */
object LoginAnalytics {

    private const val LOGIN_EXPOSURE = "登录弹窗曝光"
    private const val LOGIN_CLOSE = "登录弹窗关闭"
    private const val LOGIN_SUCCESS = "登录成功"
    private const val BABY_INFO = "宝宝信息设置"

    fun sendLoginExposure(source: String?, location: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_EXPOSURE, source, location)
    }

    fun sendLoginClose(source: String?, location: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_CLOSE, source, location)
    }

    fun sendLoginSuccess(source: String?, location: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_SUCCESS, source, location)
    }

    fun sendBabyInfoSexEvent(sex: Int, birthday: Long) {
        // Sex codes 1 and 2 map to their labels and anything else to the unset label; a birthday
        // of 0 or less counts as unset.
        val sexText = when (sex) {
            1 -> "男"
            2 -> "女"
            else -> "未设置"
        }
        AiolosAnalysisManager.getInstance().recordEvent(BABY_INFO, sexText, if (birthday > 0) "已设置生日" else "未设置生日")
    }
}
