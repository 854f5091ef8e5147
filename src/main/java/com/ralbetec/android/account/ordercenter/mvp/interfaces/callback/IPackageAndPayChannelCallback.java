/*
 * Delivers the packages and their pay channels in one bean, alongside the shared ICallBack hooks
 * for loading, failure and finish.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;


public interface IPackageAndPayChannelCallback extends ICallBack {
    void getVipPackageAndPayChannel(VipPackageAndPayChannelListBean bean);
}
