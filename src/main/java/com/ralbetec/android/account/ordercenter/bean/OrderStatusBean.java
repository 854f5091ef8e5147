/*
 * Holds an order's state as read back from the server. tradeNo and merchantNo also have setters,
 * so a caller can put the order's identifiers onto the result.
 */
package com.ralbetec.android.account.ordercenter.bean;

/** An order's state: tradeStatus 1 is paid. */
public class OrderStatusBean {
    private int tradeStatus;
    private String tradeNo;
    private String merchantNo;

    public int getTradeStatus() {
        return tradeStatus;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }
}
