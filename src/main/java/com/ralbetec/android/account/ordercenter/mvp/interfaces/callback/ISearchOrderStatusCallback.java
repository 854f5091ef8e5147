/*
 * Reports how an order-status search ends. Both outcomes carry retryTime, and a failure names the
 * trade by tradeNo together with the server message.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/** The order search's end: paid, or not paid after the retries. */
public interface ISearchOrderStatusCallback extends ICallBack {
    void paySuccess(OrderStatusBean status, int retryTime);

    void payFail(String tradeNo, String message, int retryTime);
}
