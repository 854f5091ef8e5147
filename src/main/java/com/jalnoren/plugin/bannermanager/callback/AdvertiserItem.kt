/*
 * Wraps one ad config entry. Each property and function pair returns the same bean or advertiser
 * type, and availability depends only on a non-empty unit id.
 */
package com.jalnoren.plugin.bannermanager.callback

import android.text.TextUtils
import com.jalnoren.bean.AdConfigItemBean

/**
 * 一条国际版 Banner 广告配置的广告商：配置（adConfig / cur()）与广告商类型（adPlatform / advertise()），
 * 配置了广告位 id 才可用
 */
open class AdvertiserItem(val bean: AdConfigItemBean) {

    val adConfig: AdConfigItemBean
        get() = bean

    val adPlatform: String?
        get() = bean.advertiserType

    fun cur(): AdConfigItemBean = bean

    fun advertise(): String? = bean.advertiserType

    open fun isAvailable(): Boolean = !TextUtils.isEmpty(bean.adUnitId)
}
