package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGooglePlayPurchases

/**
 * Google Play 购买插件的代理；插件不存在时为未购买
 */
object GooglePlayPurchasesPao : BasePao() {

    private val plugin: IGooglePlayPurchases?
        get() = getPlugin("GooglePlayPurchases")

    fun isAllow(): Boolean = plugin?.isAllow() ?: false
}
