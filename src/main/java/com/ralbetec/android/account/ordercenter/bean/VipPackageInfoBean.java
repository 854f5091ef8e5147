package com.ralbetec.android.account.ordercenter.bean;

/** A member package on sale. */
public class VipPackageInfoBean {
    private int packageID;
    private String name;
    private String price;
    /** 商店中的商品 sku */
    private String apple_ProductID;
    /** 1：订阅（连续包月） */
    private int subscribeType;

    public int getPackageID() {
        return packageID;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getApple_ProductID() {
        return apple_ProductID;
    }

    public int getSubscribeType() {
        return subscribeType;
    }
}
