package com.jalnoren.plugin.account.bean

/**
 * 同步应用内订单的请求体：商品标识、应用名、手机号、平台、渠道
 */
data class PostSysInAppOrderBean(
    val goodIdent: List<String>,
    val appName: String?,
    val phone: String,
    val platform: String,
    val channel: String?
)
