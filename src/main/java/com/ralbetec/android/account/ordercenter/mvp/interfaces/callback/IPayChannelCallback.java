/*
 * Delivers the pay channels for a commodity, alongside the shared ICallBack hooks for loading,
 * failure and finish.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

import java.util.List;

public interface IPayChannelCallback extends ICallBack {
    void payChannel(List<PayChannelBean.PayChannel> payChannelList);
}
