/*
 * Holds one protocol-center entry that Gson fills from the JSON keys id, url, type and starttime;
 * the getters return id, url and type unchanged.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.google.gson.annotations.SerializedName

/**
 * description: 协议中心响应Bean
 *
 */
data class ProtocolInfoBean(
    @SerializedName("id") val id: String,
    @SerializedName("url") val url: String,
    @SerializedName("type") val type: String,
    @SerializedName("starttime") val startTime: String) {
    fun getIdText() = id
    fun getUrlText() = url
    fun getTypeText() = type
}
