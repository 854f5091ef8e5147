/*
 * Holds a rest ad's local image and audio paths, filled by Gson, which matches JSON keys to these
 * field names.
 */
package com.jalnoren.plugin.rest.bean

import com.google.gson.Gson

/**
 * 休息画面的本地广告：白天、夜间图片与语音的本地路径
 */
class LocalADBean {
    var dayImage: String = ""
    var nightImage: String = ""
    var audio: String? = null

    companion object {
        /**
         * 由广告系统的广告数据（Json）生成
         */
        fun buildWithAdDetail(adData: String): LocalADBean = Gson().fromJson(adData, LocalADBean::class.java)
    }
}
