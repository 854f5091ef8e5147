/*
 * Lists the payment methods, each with a Chinese display label. Static predicates sort a constant
 * into the QR-code, Huawei or Google family, or into the remaining SDK family.
 */
package com.ralbetec.jalnoren.pay;

/**
 * The ways to pay that the engine knows; each belongs to one family (SDK pay, QR code, Huawei, Google).
 */
public enum PayType {
    ALIPAY("支付宝"),
    WECHAT("微信"),
    ALI_QRCODE("支付宝扫码"),
    WECAHT_QRCODE("微信扫码"),
    UNION_QRCODE("扫码支付"),
    WECHAT_APPLET("微信小程序"),
    XIAOMI("小米"),
    HUAWEI("华为"),
    /**
     * HUAWEI2 and HUAWEI3 share HUAWEI's label, so code must tell them apart by the constant, not
     * by getName.
     */
    HUAWEI2("华为"),
    HUAWEI3("华为"),
    OPPO("OPPO"),
    VIVO("VIVO"),
    XIAOAI("小爱"),
    XIAODU("小度"),
    ALIGENIE("天猫精灵"),
    GOOGLE("Google");

    /**
     * Display label only; Enum.name() still returns the constant's identifier, which
     * getPayTypeWithEnumName matches against.
     */
    private final String name;

    PayType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static boolean isQrcodePay(PayType payType) {
        return payType == ALI_QRCODE || payType == WECAHT_QRCODE || payType == UNION_QRCODE;
    }

    public static boolean isHuaweiPay(PayType payType) {
        return payType == HUAWEI || payType == HUAWEI2 || payType == HUAWEI3;
    }

    public static boolean isGooglePay(PayType payType) {
        return payType == GOOGLE;
    }

    /** Pays that an SDK on the device carries out (the factory of the type starts it). */
    public static boolean isCommonSDKPay(PayType payType) {
        // The null check comes first because the other predicates compare by identity and report
        // false for null, so without it null would count as an SDK pay.
        return payType != null && !isQrcodePay(payType) && !isHuaweiPay(payType) && !isGooglePay(payType);
    }

    /** The constant of that enum name, or null. */
    public static PayType getPayTypeWithEnumName(String enumName) {
        for (PayType payType : values()) {
            // Compares against the identifier (for example WECAHT_QRCODE), not the display label;
            // null or unknown input falls through and returns null.
            if (payType.name().equals(enumName)) {
                return payType;
            }
        }
        return null;
    }
}
