/*
 * Google Play purchase contract: query SKU details, check one product, and restore purchases.
 */
package com.jalnoren.plugins.interfaces

/**
 * Google Play 购买插件
 */
interface IGooglePlayPurchases {

    /**
     * 已购买（免广告）
     */
    fun isAllow(): Boolean

    fun getSkuDetails(skuIds: List<String>?)

    fun checkIsPaid(productId: String?): Boolean

    fun restorePurchase()
}
