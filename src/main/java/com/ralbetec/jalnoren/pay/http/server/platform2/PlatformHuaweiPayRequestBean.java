/*
 * Write-only request body that carries a Huawei receipt with its trade, merchant, package and
 * product details. The field names are the serialised JSON keys.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

/** A Huawei store receipt to deliver on the platform. */
public class PlatformHuaweiPayRequestBean {
    private String tradeNo;
    private String merchantNo;
    private String receiptData;
    private String packageName;
    private String productID;
    /**
     * Both productType and channelID are ints, so an unset value is sent as 0, not left out.
     */
    private int productType;
    private int channelID;
    /**
     * The signature travels as given; nothing here computes or checks it.
     */
    private String sign;

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setReceiptData(String receiptData) {
        this.receiptData = receiptData;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
