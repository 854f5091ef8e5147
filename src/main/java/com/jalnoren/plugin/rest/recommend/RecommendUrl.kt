/*
 * Builds the rest-recommendation endpoint URL by passing a fixed path to ApiManager.getCommonUrl.
 */
package com.jalnoren.plugin.rest.recommend

import com.jalnoren.utils.downloadutils.ApiManager

/**
 * 描述：休息推荐接口url
 */
object RecommendUrl {
    fun getUrl(): String {
        val base = "/v4/rest_recommend"
        val url = ApiManager.getCommonUrl(base)
        return url
    }
}
