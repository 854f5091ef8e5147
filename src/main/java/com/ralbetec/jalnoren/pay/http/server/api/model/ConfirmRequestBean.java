/*
 * Write-only confirm body with an order id and an int type; a type that is never set stays 0.
 */
package com.ralbetec.jalnoren.pay.http.server.api.model;

public class ConfirmRequestBean {
    private String orderId;
    private int type;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
