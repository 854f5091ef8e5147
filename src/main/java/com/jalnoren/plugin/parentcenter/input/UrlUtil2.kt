/*
 * Builds URLs for this plugin: a base URL picked once from App.get().debug, format strings
 * appended to that base, and topic page URLs that get version and mask query parameters. As in the
 * other helpers, each member first offers its call to PatchProxy.proxy with changeQuickRedirect
 * and returns the proxied result when it isSupported. appendVersionParams relies on isTopicUrl,
 * and both read App.get(), so App must be available before either runs.
 */
package com.jalnoren.plugin.parentcenter.input

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.StringUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Arrays

object UrlUtil2 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The URL is chosen on first access and then kept, so a later change to App.get().debug does
     * not change the base URL.
     */
    private val baseUrlLazy: Lazy<String> = lazy {
        if (App.get().debug) "https://pay.beta.kidstest.example/V2/" else "https://pay.kidsapp.example/V2/"
    }

    val baseUrl: String
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, "do()",
                arrayOf<Class<*>>(), String::class.java
            )
            return (if (result.isSupported) result.result else baseUrlLazy.value) as String
        }

    fun format(format: String, vararg args: Any?): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                format,
                args
            ), this, changeQuickRedirect, false, "do(String,Object[])",
            arrayOf<Class<*>>(String::class.java, Array<Any>::class.java), String::class.java
        )
        // args is copied into a new array before being spread into String.format. For example,
        // format("order/%s", 42) gives the base URL followed by order/42.
        return if (result.isSupported) result.result as String
        else baseUrl + String.format(format, *Arrays.copyOf(args, args.size))
    }

    /**
     * 判断是否是专题页面的 url
     * 测试地址只在 debug 下识别
     */
    fun isTopicUrl(url: String): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(url), this, changeQuickRedirect, false, "if(String)",
            arrayOf<Class<*>>(String::class.java), java.lang.Boolean.TYPE
        )
        return if (result.isSupported) result.result as Boolean
        else !TextUtils.isEmpty(url) && App.get().debug && url.contains("kidstest.example/topic/") || url.contains(
            "kidsapp.example/topic/"
        )
    }

    /**
     * 专题页面的 url 添加 version 与 mask 参数
     */
    fun appendVersionParams(url: String): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(url), this, changeQuickRedirect, false, "do(String)",
            arrayOf<Class<*>>(String::class.java), String::class.java
        )
        // An empty url gives an empty string, and a url that isTopicUrl rejects is returned
        // unchanged.
        return if (result.isSupported) result.result as String
        else if (TextUtils.isEmpty(url)) "" else if (isTopicUrl(url)) {
            // Builds text such as version=<versionCode>&mask=<box mask>. It is joined with & when
            // StringUtil reports that the url already has a question mark, and with ? otherwise.
            val version: String =
                "version=" + App.get().versionCode + "&mask=" + BusinessMarketUtil.getBoxMask()
            if (StringUtil.isAlreadyAddQuestionMark(url)) url + "&" + version else "$url?$version"
        } else url
    }
}
