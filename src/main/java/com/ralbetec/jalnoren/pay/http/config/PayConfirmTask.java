/*
 * Runnable posted by HuaweiPayHelper.schedulePayConfirm that asks the server to verify one
 * purchase again.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

public final class PayConfirmTask implements Runnable {
    final String inAppPurchaseDataStr;
    final Activity activity;
    final AbstractPayProvider provider;
    final IPayCallback callback;

    PayConfirmTask(String inAppPurchaseDataStr, Activity activity, AbstractPayProvider provider, IPayCallback callback) {
        this.inAppPurchaseDataStr = inAppPurchaseDataStr;
        this.activity = activity;
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUtil.i("repeatePayConfirm isDeliveredInServer:" + inAppPurchaseDataStr);
        // Each run builds a new PayConfirmResultCallback around this task, so a reschedule reuses
        // the same purchase data, provider and callback.
        HuaweiPayHelper.confirmPayment(activity, inAppPurchaseDataStr, provider, new PayConfirmResultCallback(this));
    }
}
