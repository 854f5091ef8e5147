package com.ralbetec.jalnoren.agreement.core.bean

import com.google.gson.annotations.SerializedName

/**
 * description: 协议详情Bean
 *
 */
data class AgreementDataBean(
    @SerializedName("name") val name: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("protocol") val protocol: String?)
