package com.ralbetec.jalnoren.account.shanyan.manager

/**
 * 运营商 SDK 的结果码
 */
object OneKeyManager {

    /** 失败的结果码与说明，交给登录监听 */
    fun getInnerCode(code: Int, info: String?): String = if (info.isNullOrEmpty()) "$code" else "$code:$info"
}
