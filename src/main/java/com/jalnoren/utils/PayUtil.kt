/*
 * Each switch is on only when the stored string is exactly "1"; a missing key reads as "0", and
 * any other value, such as "true", counts as off.
 */
package com.jalnoren.utils

/**
 * 支付相关开关（由广告开关接口写入：pay4ad_state2、ali_pay_state、weixin_pay_state、baidu_pay_state），"1" 为打开
 */
object PayUtil {

    fun isPayOpen(): Boolean = "1" == SpUtil.getString("pay4ad_state2", "0")

    fun isAliPayOpen(): Boolean = "1" == SpUtil.getString("ali_pay_state", "0")

    fun isWeixinPayOpen(): Boolean = "1" == SpUtil.getString("weixin_pay_state", "0")

    fun isBaiduPayOpen(): Boolean = "1" == SpUtil.getString("baidu_pay_state", "0")
}
