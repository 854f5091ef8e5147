/*
 * Handles the first server verification of a completed purchase. A verified order reports
 * onServerSuccess with the payload's order numbers and signals pendingCallback. An unverified one
 * resets deliverTimes and schedules delivery at once, and RetryCallback later runs confirmation
 * again. A server failure goes straight to onServerFail with no retry.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

public final class PayConfirmCallback implements PayCallback<Boolean> {
    final IPayCallback callback;
    final String inAppPurchaseDataStr;
    final AbstractPayProvider provider;
    final Activity activity;
    /**
     * RetryCallback, and the tasks it schedules, read these fields to repeat delivery and
     * confirmation for the same purchase.
     */
    final String signature;


    PayConfirmCallback(IPayCallback callback, String inAppPurchaseDataStr, AbstractPayProvider provider, Activity activity, String signature) {
        this.callback = callback;
        this.inAppPurchaseDataStr = inAppPurchaseDataStr;
        this.provider = provider;
        this.activity = activity;
        this.signature = signature;
    }

    @Override
    public void onSuccess(Boolean result) {

        LogUtil.i("handleOnSuccess success:" + result);
        // False means the server has not verified the order, so delivery is attempted before any
        // further confirmation.
        if (result) {
            if (callback != null) {
                HuaweiPayHelper.OrderInfo orderInfo = HuaweiPayHelper.parsePayInfo(inAppPurchaseDataStr, provider);
                PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderInfo.merchantNo, orderInfo.tradeNo);
                LogUtil.i("handleOnSuccess payOrderInfoBean:" + payOrderInfoBean);
                this.callback.onServerSuccess(PayType.HUAWEI, payOrderInfoBean);
            }
            if (HuaweiPayHelper.pendingCallback != null) {
                HuaweiPayHelper.pendingCallback.onSuccess(true);
            }
        } else {
            // Reset so this purchase gets its full three delivery attempts.
            HuaweiPayHelper.deliverTimes = 0;
            HuaweiPayHelper.scheduleDeliverProduct(activity, this.inAppPurchaseDataStr, this.signature, provider, new RetryCallback(this), 0);
        }
    }

    @Override
    public void onFail(String msg) {
        if (callback != null) {
            callback.onServerFail(msg);
        }
    }
}
