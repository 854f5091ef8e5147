/*
 * Carries the packages on sale and their pay channels from one response; callers read the packages
 * through getPackageInfoList.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/** The member packages on sale and the channels to pay them. */
public class VipPackageAndPayChannelListBean {
    private List<VipPackageInfoBean> packageInfoList;
    private List<PayChannelBean.PayChannel> payChannelList;

    public List<VipPackageInfoBean> getPackageInfoList() {
        return packageInfoList;
    }
}
