/*
 * Runnable posted by HuaweiPayHelper.scheduleDeliverProducts that sends a list of purchase records
 * to the server in one call; the fields keep the inputs so a failed attempt can be rescheduled
 * unchanged.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.Utils;

import java.util.List;

public final class DeliverListTask implements Runnable {
    final List dataList;
    final Activity activity;
    final List extraList;
    final AbstractPayProvider provider;
    final IResultCallback<Boolean> callback;

    DeliverListTask(List dataList, Activity activity, List extraList, AbstractPayProvider provider, IResultCallback<Boolean> callback) {
        this.dataList = dataList;
        this.activity = activity;
        this.extraList = extraList;
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUtil.i("repeateDeliverProductInServer deliverProductInServer:" + Utils.objectToString(dataList));
        // A new DeliverListResultCallback bound to this task decides on a retry using these same
        // fields.
        HuaweiPayHelper.deliverProductsInServer(activity, dataList, extraList, provider, new DeliverListResultCallback(this));
    }
}
