/*
 * Order record in which payData keeps the raw value and orderPayData holds the provider-typed
 * form.
 */
package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/** A created order: its numbers, provider and pay data (raw, and read in the provider's form). */
public class OrderBean {
    private String tradeNo;
    private String merchantNo;
    private String providerCode;
    private Object payData;
    /**
     * Marked transient, so Gson and Java serialization skip it. It stays null until
     * setOrderPayData is called after parsing.
     */
    private transient IOrderPayData orderPayData;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getProviderCode() {
        return providerCode;
    }

    /**
     * Typed as Object, so its runtime shape depends on how the order was parsed.
     */
    public Object getPayData() {
        return payData;
    }

    public IOrderPayData getOrderPayData() {
        return orderPayData;
    }

    public void setOrderPayData(IOrderPayData orderPayData) {
        this.orderPayData = orderPayData;
    }
}
