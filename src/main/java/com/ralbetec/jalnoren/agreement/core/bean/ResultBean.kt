/*
 * Response wrapper that Gson fills with a status, a list of T items and an info message.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.google.gson.annotations.SerializedName

/**
 * 接口请求结果Bean
 *
 */
class ResultBean<T> {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("data")
    var data: List<T>? = null

    @SerializedName("info")
    var info: String? = null

    /**
     * True only when status is exactly "1"; a null status counts as failure.
     */
    val isSuccess get() = status == "1"
}
