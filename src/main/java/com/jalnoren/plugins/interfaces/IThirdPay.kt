package com.jalnoren.plugins.interfaces

import com.jalnoren.managers.paymethod.ThirdPayListener
import rx.Observer

/**
 * 描述：第三方支付接口，如Oppo支付、华为支付等
 */
interface IThirdPay {

    /**
     * 支付
     *
     * @param isFromGame 是否在游戏中支付
     * @param productID 商品id
     * @param priceType 支付类型，见 PRICE_TYPE_*
     * @param sku 商品sku
     * @param listener 支付回调
     */
    fun pay(isFromGame: Boolean, productID:String?, priceType: Int, sku: String, listener: ThirdPayListener)

    /**
     * 华为支付界面
     */
    fun showHuaweiPayManager()

    /**
     * 查询是否有华为订阅
     *
     * @param skuList 订阅商品sku列表
     * @param observer 查询结果回调
     */
    fun hasHuaweiSubscription(skuList: MutableList<String>, observer: Observer<Boolean>)

    /**
     * 备用支付方式
     *
     * @param goods_id 商品id
     * @param amount 商品价格
     * @param productName 商品标题
     * @param productDesc 商品详情
     */
    fun pay(goods_id: String, amount: Int, productName: String, productDesc: String, listener:Observer<String>)

    /**
     * 华为恢复购买
     *
     * @param priceType_input 商品类型，普通或订阅
     * @param sku 商品id
     */
    fun restorePayInHuawei(priceType_input: Int, sku: String, listener: ThirdPayListener)

    /**
     * 恢复购买
     */
    fun restorePurchase()

    /**
     * 商品类型
     */
    companion object {
        /**
         * 普通
         */
        const val PRICE_TYPE_CONSUMABLE = 0

        /**
         * 非消耗品
         */
        const val PRICE_TYPE_NONCONSUMABLE = 1

        /**
         * 订阅
         */
        const val PRICE_TYPE_SUBSCRIPTION = 2
    }

}
