/*
 * Handles the result of one single-purchase delivery started by DeliverTask. It reschedules
 * through scheduleDeliverProduct while the shared deliverTimes counter stays below 3, and
 * otherwise reports true or false to the task's callback.
 */
package com.ralbetec.jalnoren.pay.http.config;

import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

public class DeliverResultCallback implements IResultCallback<Boolean> {
    final DeliverTask self;

    DeliverResultCallback(DeliverTask self) {
        this.self = self;
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            LogUtil.i("deliverProductInServer onResult true, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
            if (self.callback != null) {
                self.callback.onResult(true);
            }
        } else {
            // This counter is shared with DeliverListResultCallback. From 0, failures give 1 and 2
            // (retry after delay 2000) and then 3 (report false), so at most three attempts follow
            // each reset.
            HuaweiPayHelper.deliverTimes++;
            if (HuaweiPayHelper.deliverTimes < 3) {
                LogUtil.i("deliverProductInServer fail, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
                HuaweiPayHelper.scheduleDeliverProduct(self.activity, self.inAppPurchaseDataStr, self.signature, self.provider, self.callback, 2000);
            } else {
                LogUtil.i("deliverProductInServer onResult false, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
                if (self.callback != null) {
                    self.callback.onResult(false);
                }
            }
        }
    }
}
