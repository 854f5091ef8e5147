/*
 * Handles each repeated confirmation run by PayConfirmTask. Success matches PayConfirmCallback. A
 * false result increments the shared confirmTimes and reschedules with delay 1000 while the count
 * stays below 3; otherwise it reports onServerFail with a fixed message. A server error is
 * reported at once without retry.
 */
package com.ralbetec.jalnoren.pay.http.config;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

public class PayConfirmResultCallback implements PayCallback<Boolean> {
    final PayConfirmTask self;

    PayConfirmResultCallback(PayConfirmTask self) {
        this.self = self;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result) {
            if (self.callback != null) {
                HuaweiPayHelper.OrderInfo orderInfo = HuaweiPayHelper.parsePayInfo(self.inAppPurchaseDataStr, self.provider);
                PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderInfo.merchantNo, orderInfo.tradeNo);
                LogUtil.i("repeatePayConfirm onServerSuccess payOrderInfoBean:" + payOrderInfoBean);
                self.callback.onServerSuccess(PayType.HUAWEI, payOrderInfoBean);
            }
            if (HuaweiPayHelper.pendingCallback != null) {
                HuaweiPayHelper.pendingCallback.onSuccess(true);
            }
        } else {
            // After RetryCallback resets it to 0, false results give 1 and 2 (retry) and then 3
            // (give up), so there are three confirmation attempts in all.
            HuaweiPayHelper.confirmTimes++;
            if (HuaweiPayHelper.confirmTimes < 3) {
                LogUtil.i("payConfirm fail, mConfirmTimes:" + HuaweiPayHelper.confirmTimes);
                HuaweiPayHelper.schedulePayConfirm(self.activity, self.inAppPurchaseDataStr, self.provider, self.callback, 1000);
            } else {
                LogUtil.i("payConfirm onServerFail, mConfirmTimes:" + HuaweiPayHelper.confirmTimes);
                if (self.callback != null) {
                    self.callback.onServerFail("订单确认失败");
                }
            }
        }
    }

    /**
     * Errors from the provider end the flow immediately; only a false result is retried.
     */
    @Override
    public void onFail(String msg) {
        if (self.callback != null) {
            self.callback.onServerFail(msg);
        }
    }
}
