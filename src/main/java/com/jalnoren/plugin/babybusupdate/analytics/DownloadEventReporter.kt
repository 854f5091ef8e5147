/*
 * Builds the payload and sends the events for the download-and-install flow. createOpenAppBean
 * fills an OpenAppBean of type 36 for a URL with the app's package, its name and four step records
 * from buildDownloadEvents. reportState sends one state string to UmengAnalytics under one of two
 * event IDs, chosen by whether the download goes through a market. Each of the three methods first
 * offers the call to PatchProxy.
 */
package com.jalnoren.plugin.babybusupdate.analytics

import com.jalnoren.app.App
import com.jalnoren.bean.AnalysisBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BusinessMarketUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Desc: 下载流程事件上报
 */
object DownloadEventReporter {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * This ID is also stored as str1 in the template record that buildDownloadEvents uses for the
     * steps.
     */
    private val defaultEventId = "D76AD032E88F1E410DE5EEF9217E7586"
    private val marketEventId = "850859751F51C1E717DB09B81A563F91"

    /**
     * 创建开始下载事件的 [OpenAppBean]
     */
    fun createOpenAppBean(url: String): OpenAppBean {
        val changeQuickRedirect = arrayOf<ChangeQuickRedirect?>(DownloadEventReporter.changeQuickRedirect)
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(url), this, changeQuickRedirect[0], false, "do(String)", arrayOf<Class<*>>(String::class.java), OpenAppBean::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as OpenAppBean
        }
        return OpenAppBean().apply {
            type = "36"
            this.url = url
            appKey = App.get().packageName
            appName = App.get().packName
            // A new step list is built on every call.
            analysisBeanList = buildDownloadEvents()
        }
    }


    /**
     * 记录下载流程各事件状态
     *
     */
    fun reportState(state: String) {
        if (PatchProxy.proxy(arrayOf<Any>(state), this, DownloadEventReporter.changeQuickRedirect, false, "if(String)", arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // If checkDownloadMarket is true, marketEventId is used; otherwise defaultEventId is used.
        // The state is sent unchanged as the second argument.
        val eventId = if (BusinessMarketUtil.checkDownloadMarket())
            marketEventId
        else
            defaultEventId
        UmengAnalytics.get().sendEvent(eventId, state)
    }

    private fun buildDownloadEvents(): List<AnalysisBean> {
        val changeQuickRedirect = arrayOf<ChangeQuickRedirect?>(DownloadEventReporter.changeQuickRedirect)
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect[0], false, "do()", arrayOf<Class<*>>(), MutableList::class.java)
        if (patchProxyResult.isSupported) {
            // The patched result is cast to List<AnalysisBean> without a check.
            return patchProxyResult.result as List<AnalysisBean>
        }
        val list = ArrayList<AnalysisBean>()
        // This template is step 1. Steps 2 to 4 are made with clone from it and then set their own
        // status and str2.
        val template = AnalysisBean().apply {
            status = "1"
            apiTag = "1"
            str1 = defaultEventId
            str2 = "请求下载"
        }
        list.add(template)
        template.clone().apply {
            status = "2"
            str2 = "下载完成"
            list.add(this)
        }
        template.clone().apply {
            status = "3"
            str2 = "请求安装"
            list.add(this)
        }
        template.clone().apply {
            status = "4"
            str2 = "安装完成"
            list.add(this)
        }
        // The list is ordered by status 1 to 4: request download, download complete, request
        // install, install complete.
        return list
    }
}
