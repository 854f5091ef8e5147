/*
 * Sends one-key login page events through AiolosAnalysisManager, which drops them when the Aiolos
 * module is absent.
 */
package com.ralbetec.jalnoren.account.shanyan.common

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 本机号登录页的统计
 */
object ShanYanAiolosUtil {

    private const val AUTH_VIEW_CLICK = "本机号登录页点击"
    private const val LOGIN_RESULT = "本机号登录结果"

    fun sendClickAuthViewItem(item: String) {
        AiolosAnalysisManager.getInstance().recordEvent(AUTH_VIEW_CLICK, item)
    }

    fun sendClickAuthViewItem(item: String, state: String) {
        AiolosAnalysisManager.getInstance().recordEvent(AUTH_VIEW_CLICK, item, state)
    }

    fun sendClickLoginResult(success: Boolean, reason: String) {
        // The result goes out as the tag 成功 or 失败, with the reason as the value.
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_RESULT, if (success) "成功" else "失败", reason)
    }
}
