/*
 * Runnable posted by HuaweiPayHelper.scheduleDeliverProduct that asks the server to deliver one
 * purchase, given its raw purchase data string and its signature.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

public final class DeliverTask implements Runnable {
    final String inAppPurchaseDataStr;
    final Activity activity;
    final String signature;
    final AbstractPayProvider provider;
    /**
     * Receives the final delivery result: a RetryCallback in the purchase-confirmation flow, or
     * the callback passed to ConsumableCallback.deliverProduct during a restore.
     */
    final IResultCallback callback;

    DeliverTask(String inAppPurchaseDataStr, Activity activity, String signature, AbstractPayProvider provider, IResultCallback callback) {
        this.inAppPurchaseDataStr = inAppPurchaseDataStr;
        this.activity = activity;
        this.signature = signature;
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUtil.i("repeateDeliverProductInServer deliverProductInServer:" + inAppPurchaseDataStr);
        HuaweiPayHelper.deliverProductInServer(activity, inAppPurchaseDataStr, signature, provider, new DeliverResultCallback(this));
    }
}
