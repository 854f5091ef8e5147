/*
 * Holds the string codes that identify payment providers, plus a source-only Channel annotation
 * that lets lint restrict String values to these codes. The create-order flow matches a received
 * provider code against these constants to pick a pay-data type, and only seven of the fourteen
 * codes have a type there.
 */
package com.ralbetec.android.account.base.mode;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支付提供商id字符串,命名规范：使用英文字母
 * ALIPAY("Alipay","阿里");
 * WECHAT("Weixinpay", "微信");
 * HMS ("Hmspay","华为HMS");
 * HMSIAP ("HmsIAPpay","华为IAP");
 * MI ("MIpay","小米"); OPPO ("OPPOpay","OPPO");
 * VIVO ("Vivopay", "VIVO");
 * GOOGLE("Googlepay","谷歌");
 * BAIDUWALLET("BaiduWallet","百度钱包");
 * GOLDPAY ("Goldpay","果仁积分支付");
 * TENPAY ("Tenpay","财付通");
 * XAPAY ("XApay","小草付");
 * NATIVEPAY("Nativepay","扫码支付");
 * APPLEPAY("Applepay","苹果支付");
 */
public class PayProviderMode {
    @StringDef({ALIPAY,
            WECHATPAY,
            HMSPAY,
            HMSIAPPAY,
            MiPAY,
            OPPOPAY,
            VIVOPAY,
            GOOGLEPAY,
            BAIDUWALLET,
            GOLDPAY,
            TENPAY,
            XAPAY,
            NATIVEPAY,
            APPLEPAY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {

    }
    /**
     * 支付宝支付渠道
     */
    public static final String ALIPAY ="Alipay";
    /**
     * 微信支付渠道
     */
    public static final String WECHATPAY="Weixinpay";
    /**
     * 华为支付渠道
     */
    public static final String HMSPAY="Hmspay";
    /**
     * 华为应用内支付渠道
     */
    public static final String HMSIAPPAY="HmsIAPpay";
    /**
     * 小米支付渠道
     */
    public static final String MiPAY="MIpay";
    /**
     * OPPO支付渠道
     */
    public static final String OPPOPAY="OPPOpay";
    /**
     * vivo支付渠道
     */
    public static final String VIVOPAY="Vivopay";
    /**
     * google支付渠道
     */
    public static final String GOOGLEPAY="Googlepay";
    /**
     * 百度钱包支付渠道
     */
    public static final String BAIDUWALLET="BaiduWallet";
    /**
     * 果仁积分支付渠道
     */
    public static final String GOLDPAY="Goldpay";
    /**
     * 财付通支付渠道
     */
    public static final String TENPAY="Tenpay";
    /**
     * 小草付支付渠道
     */
    public static final String XAPAY="XApay";

    /**
     * 扫码支付渠道
     */
    public static final String NATIVEPAY="Nativepay";
    /**
     * 苹果支付渠道
     */
    public static final String APPLEPAY="Applepay";
}
