/*
 * Describes one member package as the sale list returns it: an id, a name, the current and
 * original price, a store sku, and int flags for subscription, recommendation and base-package
 * stacking. The getters keep the field names as they stand, underscores included.
 */
package com.ralbetec.android.account.ordercenter.bean;

/** A member package on sale. */
public class VipPackageInfoBean {
    private long packageID;
    private String name;
    /**
     * Prices are kept as strings here, so any comparison or arithmetic needs parsing first.
     */
    private String price;
    /** 商店中的商品 sku */
    private String apple_ProductID;
    /** 1：订阅（连续包月） */
    private int subscribeType;
    /** 原价（与现价不同时划线展示） */
    private String original_Price;
    private String description;
    /** 角标文字 */
    private String markText;
    /** 1：推荐套餐 */
    private int isRecommend;
    /** 是否叠加基础包 */
    private int isBase;

    public long getPackageID() {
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

    public String getOriginal_Price() {
        return original_Price;
    }

    public String getDescription() {
        return description;
    }

    public String getMarkText() {
        return markText;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsBase() {
        return isBase;
    }
}
