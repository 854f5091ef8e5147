/*
 * Delivers one DiscountCouponBean per coupon request; failures come through the shared ICallBack
 * hooks instead.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 优惠券列表的回调
 */
public interface IDiscountCouponCallBack extends ICallBack {
    void onSuccess(DiscountCouponBean bean);
}
