package com.ralbetec.jalnoren.pay.http.server.platform2;

/**
 * Request body that holds one trade number, set through its only setter.
 */
public class ConfirmRequest {
    private String tradeNo;

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
