/*
 * Read-only coupon record with getters only. Missing amounts read as BigDecimal.ZERO, so a coupon
 * without restrictValue meets the threshold for any amount.
 */
package com.ralbetec.android.account.base.bean;

import java.math.BigDecimal;

/**
 * 一张用户优惠券
 */
public class DiscountCouponResultBean {

    /** 用户券ID */
    private long userVoucherID;
    private String voucherName;
    private String voucherDesc;
    /** 券类型："AllVIP"（或空）为会员券 */
    private String voucherType;
    /** 面值 */
    private BigDecimal voucherValue;
    /** 使用门槛：支付金额不低于它时可用 */
    private BigDecimal restrictValue;
    /** 过期时间（毫秒） */
    private long endDate;
    /** 状态：-1、10 不可用，5 不展示 */
    private int status;

    public long getUserVoucherID() {
        return userVoucherID;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public String getVoucherDesc() {
        return voucherDesc;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public BigDecimal getVoucherValue() {
        // Compare amounts with compareTo, not equals: BigDecimal equals counts scale, so 5 and
        // 5.00 differ.
        return voucherValue == null ? BigDecimal.ZERO : voucherValue;
    }

    public BigDecimal getRestrictValue() {
        return restrictValue == null ? BigDecimal.ZERO : restrictValue;
    }

    public long getEndDate() {
        // In milliseconds, unlike UserBean.registerDate, which is in seconds.
        return endDate;
    }

    public int getStatus() {
        return status;
    }
}
