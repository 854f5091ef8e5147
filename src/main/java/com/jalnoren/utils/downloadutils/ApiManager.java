/*
 * Builds addresses of the common service's H5 pages by joining fixed paths onto the current common
 * domain through BBNetWorkHelper.
 */
package com.jalnoren.utils.downloadutils;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

/**
 * 通用接口的地址：根地址为当前域名环境的通用域名（见 BBNetWorkHelper）
 */
public class ApiManager {

    /**
     * Captured once when the class loads and never reassigned here, whereas getCommonUrl asks
     * BBNetWorkHelper on every call.
     */
    public static String commonBaseUrl = BBNetWorkHelper.getCommonBaseUrl();

    public static String getCommonUrl(String path) {
        return BBNetWorkHelper.getCommonUrl(path);
    }

    /** 会员服务协议的网页 */
    public static String getVipH5Url() {
        return getCommonUrl("h5/vip/agreement");
    }

    /** 会员权益详情的网页 */
    public static String getVipDetailH5Url() {
        return getCommonUrl("h5/vip/detail");
    }

    /** 兑换会员（兑换码）的网页 */
    public static String getRedeemVipUrl() {
        return getCommonUrl("h5/vip/redeem");
    }

    /** 兑换优惠券（兑换码）的网页 */
    public static String getRedeemCouponUrl() {
        return getCommonUrl("h5/coupon/redeem");
    }
}
