/*
 * A singleton that holds mutable payment state: the chosen method's data and listener, the chosen
 * coupon, the method type and an enabled flag. The instance property just returns the object
 * itself.
 */
package com.jalnoren.plugin.payview.discount

import com.jalnoren.managers.paymethod.BasePayMethodListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayMethodType
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean

/**
 * 支付相关的共享数据
 */
object PaySession {

    /**
     * 页面以 PaySession.instance 取用
     */
    val instance: PaySession
        get() = this

    /**
     * 当前选择的支付方式数据
     */
    var payMethodData: PayMethodData? = null

    /**
     * 当前支付方式的支付状态监听
     */
    var listener: BasePayMethodListener? = null

    /**
     * 当前选择的优惠券
     */
    var coupon: DiscountCouponResultBean? = null

    /**
     * 支付方式类型
     */
    @PayMethodType
    var payMethodType = 0

    /**
     * 是否启用
     */
    var enabled = false

    /**
     * Replaces the data and the listener in one call. The coupon, payMethodType and enabled fields
     * are left unchanged.
     */
    fun setPayMethodAndListener(data: PayMethodData, listener: BasePayMethodListener) {
        this.payMethodData = data
        this.listener = listener
    }
}
