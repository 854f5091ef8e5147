/*
 * Exposes the "GooglePlayPurchases" plugin and forwards purchase calls to it. Although this is a
 * single object, getPlugin() is evaluated again on each call, so a plugin registered later is
 * still picked up.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGooglePlayPurchases

/**
 * Google Play 购买插件的代理；插件不存在时为 null，未购买
 */
object GooglePlayPurchasesPao : BasePao() {

    fun getPlugin(): IGooglePlayPurchases? = getPlugin("GooglePlayPurchases")

    fun isAllow(): Boolean = getPlugin()?.isAllow() ?: false

    fun getSkuDetails(skuIds: List<String>?) {
        getPlugin()?.getSkuDetails(skuIds)
    }

    fun checkIsPaid(productId: String?): Boolean = getPlugin()?.checkIsPaid(productId) ?: false

    fun restorePurchase() {
        getPlugin()?.restorePurchase()
    }
}
