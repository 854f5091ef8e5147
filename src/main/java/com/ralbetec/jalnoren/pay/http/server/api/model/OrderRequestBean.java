/*
 * Write-only order body holding goods id, id, paying app id, channel id and type, all as strings.
 * Fields never set stay null, and since there are no getters, the values leave the object only
 * through reflective serialization by field name.
 */
package com.ralbetec.jalnoren.pay.http.server.api.model;

public class OrderRequestBean {
    private String goodsId;
    private String id;
    private String paymentAppId;
    private String paymentChannelId;
    private String type;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentAppId(String paymentAppId) {
        this.paymentAppId = paymentAppId;
    }

    public void setPaymentChannelId(String paymentChannelId) {
        this.paymentChannelId = paymentChannelId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
