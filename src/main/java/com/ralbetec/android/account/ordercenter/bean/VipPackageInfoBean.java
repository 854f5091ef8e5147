package com.ralbetec.android.account.ordercenter.bean;

/** A member package on sale. */
public class VipPackageInfoBean {
    private int packageID;

    public int getPackageID() {
        return packageID;
    }
}
