/*
 * Extends ICallBack with the three order-creation outcomes, so one implementer handles the
 * loading, error and finish hooks as well as the results.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/** Order creation: the order, a refusal (message and error type) or "already bought". */
public interface ICreateOrderCallBack extends ICallBack {
    void createOrderSuccess(OrderBean order);

    void createOrderFail(String message, String errType);

    void alreadyPay(String message);
}
