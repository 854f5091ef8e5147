/*
 * An immutable snapshot of a third-party ad's creative, whose two methods log the whole object as
 * JSON, tagged as an exposure or a click.
 */
package com.jalnoren.bean

import com.google.gson.Gson
import com.jalnoren.utils.BBLogUtil

/**
 * 三方广告的素材信息（素材采集）：曝光、点击时记下
 */
class MaterialInfoBean(
    val title: String?,
    val describe: String?,
    val iconUrl: String?,
    val imageUrl: String?,
    val advertiser: String?,
    val appId: String?,
    val unitId: String?,
    val adPosition: String?
) {
    fun sendExposure() {
        // A new Gson is built on each call, and default Gson settings leave null properties out of
        // the output.
        BBLogUtil.ad("素材曝光：" + Gson().toJson(this))
    }

    fun sendClick() {
        BBLogUtil.ad("素材点击：" + Gson().toJson(this))
    }
}
