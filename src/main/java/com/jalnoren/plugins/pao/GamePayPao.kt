/*
 * pay never starts a payment: it only writes the product id to the debug log under the tag
 * GamePayPao.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.utils.BBLogUtil

/**
 * 游戏联运支付插件（OPPO/VIVO）的代理；插件不在应用里，不发起支付
 */
object GamePayPao {

    fun pay(productId: String, money: Int, name: String, desc: String) {
        BBLogUtil.d("GamePayPao", "GamePay plugin absent, not paying $productId")
    }
}
