/*
 * Maps a login dialog style number to the style number for the one-key phone page; any unlisted
 * style gets 2.
 */
package com.ralbetec.jalnoren.account.base

/**
 * 账号界面配置
 */
object AccountConfig {

    /**
     * 登录弹窗样式（1 普通、2 会员、3 首页、4 会员中心新版）对应的本机号绑定页样式（闪验样式中的偶数为绑定）
     */
    @JvmStatic
    fun getShanyanLoginStyle(loginStyle: Int): Int {
        return when (loginStyle) {
            2 -> 4
            3 -> 8
            4 -> 10
            else -> 2
        }
    }
}
