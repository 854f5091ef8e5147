/*
 * Orders coupons by voucherValue from highest to lowest by comparing the second argument with the
 * first, so values 50 and 100 sort as 100, then 50; both arguments must be
 * DiscountCouponResultBean.
 */
package com.jalnoren.plugin.membercenter.manager

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean

/**
 * 代金劵金额的比较器
 */
class VoucherValueComparator<T> : Comparator<T> {
    override fun compare(coupon1: T, coupon2: T): Int {
        val result = compareValues((coupon2 as DiscountCouponResultBean).voucherValue, (coupon1 as DiscountCouponResultBean).voucherValue)
        return result
    }
}
