/*
 * Delivers the user's order list once it is fetched, alongside the shared ICallBack hooks for
 * loading, failure and finish.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.ordercenter.bean.OrderInfoBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

import java.util.List;

public interface IOrderInfoListCallBack extends ICallBack {
    void orderInfoCallBack(List<OrderInfoBean> orderInfoBeanList);
}
