/*
 * Decides whether a voucher can be used for a price. The string overload parses the price into a
 * BigDecimal, treating null as "0", and then delegates to the BigDecimal check.
 */
package com.jalnoren.plugin.payview.discount

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import java.math.BigDecimal

/**
 * 优惠券是否可用
 */
class CouponChecker {

    companion object {

        /**
         * 根据字符串价格判断优惠券是否可用
         */
        @JvmStatic
        fun isAvailable(data: DiscountCouponResultBean, price: String?): Boolean {
            // The BigDecimal constructor throws NumberFormatException if the string is empty or
            // not numeric.
            return isAvailableForPrice(data, BigDecimal(price ?: "0"))
        }

        /**
         * 根据价格判断优惠券是否可用
         */
        @JvmStatic
        fun isAvailableForPrice(data: DiscountCouponResultBean, price: BigDecimal): Boolean {
            //状态为-1或10以及未达到使用门槛的情况，不能使用
            return data.status != -1 && data.status != 10 && data.restrictValue <= price
        }
    }
}
