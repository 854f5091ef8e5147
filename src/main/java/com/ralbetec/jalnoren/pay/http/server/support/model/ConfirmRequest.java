/*
 * Request body naming an order and its payment order number; both are set through setters only.
 */
package com.ralbetec.jalnoren.pay.http.server.support.model;

public class ConfirmRequest {
    private String orderNo;
    private String paymentOrderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }
}
