/*
 * Continues after a delivery started by PayConfirmCallback: success resets confirmTimes and
 * schedules confirmation with delay 3000, and failure ends the flow with onServerFail.
 */
package com.ralbetec.jalnoren.pay.http.config;

import com.ralbetec.jalnoren.pay.internal.IResultCallback;

public class RetryCallback implements IResultCallback<Boolean> {
    final PayConfirmCallback self;

    RetryCallback(PayConfirmCallback self) {
        this.self = self;
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            // Reset so the confirmation gets three attempts.
            HuaweiPayHelper.confirmTimes = 0;
            HuaweiPayHelper.schedulePayConfirm(self.activity, self.inAppPurchaseDataStr, self.provider, self.callback, 3000);
        } else {
            if (self.callback != null) {
                self.callback.onServerFail("订单确认失败");
            }
        }
    }
}
