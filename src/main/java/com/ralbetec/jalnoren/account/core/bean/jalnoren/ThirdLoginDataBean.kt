package com.ralbetec.jalnoren.account.core.bean.jalnoren

/**
 * 第三方帐号授权得到的信息；third 为 "HuaWei" 或 "XiaoMi"
 */
class ThirdLoginDataBean(
    var third: String = "",
    var open_id: String? = null,
    var union_id: String? = null,
    var access_token: String? = null,
    var nickname: String? = null,
    var avatar: String? = null
)
