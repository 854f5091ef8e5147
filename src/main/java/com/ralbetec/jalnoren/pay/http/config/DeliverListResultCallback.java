/*
 * Handles the result of one batch delivery started by DeliverListTask: it retries through
 * HuaweiPayHelper.scheduleDeliverProducts while the shared deliverTimes counter stays below 3, and
 * otherwise passes the outcome to the task's callback.
 */
package com.ralbetec.jalnoren.pay.http.config;

import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

public class DeliverListResultCallback implements IResultCallback<Boolean> {
    final DeliverListTask self;

    DeliverListResultCallback(DeliverListTask self) {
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
            // This counter is shared with DeliverResultCallback. After a reset to 0, failures make
            // it 1 and 2, each rescheduled with delay 2000, and 3 ends the retries, so a batch
            // gets three attempts.
            HuaweiPayHelper.deliverTimes++;
            if (HuaweiPayHelper.deliverTimes < 3) {
                LogUtil.i("deliverProductInServer fail, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
                HuaweiPayHelper.scheduleDeliverProducts(self.activity, self.dataList, self.extraList, self.provider, self.callback, 2000);
            } else {
                LogUtil.i("deliverProductInServer onResult false, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
                if (self.callback != null) {
                    self.callback.onResult(false);
                }
            }
        }
    }
}
