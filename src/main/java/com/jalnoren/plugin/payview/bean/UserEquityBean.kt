package com.jalnoren.plugin.payview.bean

/**
 * 会员权益：图标与名称
 */
data class UserEquityBean(val img: String?, val name: String?)
