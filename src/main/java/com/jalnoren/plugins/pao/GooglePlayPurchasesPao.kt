package com.jalnoren.plugins.pao

import com.jalnoren.utils.PluginUtil

/**
 * Google Play 内购插件的代理；插件不在应用里时为 null，未购买
 */
object GooglePlayPurchasesPao {

    fun getPlugin(): Any? = PluginUtil.getPluginWithoutCheck("GooglePlayPurchases")

    /**
     * 是否已购买（插件不在时未购买）
     */
    fun isAllow(): Boolean = false
}
