/*
 * Coupon list wrapper. A missing list reads as a fresh empty list, so anything added to that list
 * is lost.
 */
package com.ralbetec.android.account.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class DiscountCouponBean {

    private List<DiscountCouponResultBean> voucherList;

    public List<DiscountCouponResultBean> getVoucherList() {
        return voucherList == null ? new ArrayList<>() : voucherList;
    }
}
