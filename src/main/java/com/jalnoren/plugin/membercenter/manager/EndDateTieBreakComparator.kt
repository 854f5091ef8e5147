/*
 * Wraps another comparator and, only when that comparator returns a tie, orders coupons by
 * ascending endDate. Both arguments are cast to DiscountCouponResultBean, so the comparator works
 * only on that type despite its generic parameter.
 */
package com.jalnoren.plugin.membercenter.manager

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean

/**
 * 处理优惠券金额一样时使用到期时间的比较器
 */
class EndDateTieBreakComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(coupon1: T, coupon2: T): Int {
        val result = comparator.compare(coupon1, coupon2)
        if (result == 0) {
            // compareValues puts a null endDate before any non-null one.
            return compareValues((coupon1 as DiscountCouponResultBean).endDate, (coupon2 as DiscountCouponResultBean).endDate)
        }
        return result
    }
}
