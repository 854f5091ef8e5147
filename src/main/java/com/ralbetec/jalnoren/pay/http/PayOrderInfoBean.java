/*
 * Immutable pair of order ids passed to IPayCallback on success. toString prints both ids, and
 * PayCallbackWrapper logs that text.
 */
package com.ralbetec.jalnoren.pay.http;

/** The order of a payment: the merchant's order id and the id the server confirms it by. */
public class PayOrderInfoBean {
    private final String orderId;
    /**
     * Kept apart from orderId; AbstractPayProvider's check methods take both ids together.
     */
    private final String orderIdForConfirm;

    public PayOrderInfoBean(String orderId, String orderIdForConfirm) {
        this.orderId = orderId;
        this.orderIdForConfirm = orderIdForConfirm;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderIdForConfirm() {
        return orderIdForConfirm;
    }

    @Override
    public String toString() {
        return "PayOrderInfoBean{orderId=" + orderId + ", orderIdForConfirm=" + orderIdForConfirm + "}";
    }
}
