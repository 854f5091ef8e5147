/*
 * Request body for creating a payment order. Callers fill the string fields and an optional
 * OrderExtraBean through setters, and Gson writes each field under its @SerializedName key, with
 * ext nested as a JSON object. The accessors only store and return values, and Gson reads the
 * fields directly, so wire keys follow the annotations, not the getter or setter names.
 */
package com.ralbetec.jalnoren.pay.http.server.support.model;

import com.google.gson.annotations.SerializedName;

public class CommonOrderRequestBean {

    /**
     * With a default Gson instance, any field left null is omitted from the JSON rather than
     * written as null.
     */
    @SerializedName("goods_id")
    private String goodsId;

    @SerializedName("payment_type")
    private String paymentType;

    @SerializedName("payment_provider")
    private String paymentProvider;

    @SerializedName("goods_sku")
    private String goodsSku;

    @SerializedName("payment_channel_id")
    private String paymentChannelId;

    @SerializedName("coupon_no")
    private String couponNo;

    /**
     * The key is openid in lowercase, the same as the Java field, so the annotation here does not
     * change the name.
     */
    @SerializedName("openid")
    private String openid;

    /**
     * Nested object serialized under "ext". When it is null the key is left out, and when it is
     * set its own keys come from OrderExtraBean's annotations.
     */
    @SerializedName("ext")
    private OrderExtraBean ext;

    @SerializedName("order_type")
    private String orderType;

    @SerializedName("phone")
    private String phone;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("scene")
    private String scene;

    /**
     * voucher_id and user_voucher_id are separate keys, and setting one does not fill the other.
     */
    @SerializedName("voucher_id")
    private String voucherId;

    @SerializedName("user_voucher_id")
    private String userVoucherId;

    @SerializedName("version")
    private String version;

    public String getAppName() {
        return appName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public OrderExtraBean getExt() {
        return ext;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsSku() {
        return goodsSku;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPaymentChannelId() {
        return paymentChannelId;
    }

    public String getPaymentProvider() {
        return paymentProvider;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPhone() {
        return phone;
    }

    public String getScene() {
        return scene;
    }

    public String getUserVoucherId() {
        return userVoucherId;
    }

    public String getVersion() {
        return version;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setExt(OrderExtraBean ext) {
        this.ext = ext;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSku(String goodsSku) {
        this.goodsSku = goodsSku;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentChannelId(String paymentChannelId) {
        this.paymentChannelId = paymentChannelId;
    }

    public void setPaymentProvider(String paymentProvider) {
        this.paymentProvider = paymentProvider;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setUserVoucherId(String userVoucherId) {
        this.userVoucherId = userVoucherId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    /**
     * Builds a log string by concatenating the fields in this order, with ext's own toString
     * inserted in place, so a null ext prints as null.
     */
    @Override
    public String toString() {
        return "CommonOrderRequestBean{" +
                "goodsId='" + goodsId + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", paymentProvider='" + paymentProvider + '\'' +
                ", goodsSku='" + goodsSku + '\'' +
                ", paymentChannelId='" + paymentChannelId + '\'' +
                ", couponNo='" + couponNo + '\'' +
                ", openid='" + openid + "" +
                ext +
                ", orderType='" + orderType + '\'' +
                ", phone='" + phone + '\'' +
                ", appName='" + appName + '\'' +
                ", scene='" + scene + '\'' +
                '}';
    }

    /**
     * Extra order flags carried inside the order request's ext object, with no behavior beyond
     * holding values for Gson.
     */
    public static class OrderExtraBean {
        @SerializedName("rid")
        private String rid;
        /**
         * A primitive boolean, so it is always written (false when never set) and reads as false
         * when is_union is absent from parsed JSON.
         */
        @SerializedName("is_union")
        private boolean isUnion;
        @SerializedName("is_vip")
        private boolean isVip;
        /**
         * The key NonceStr is taken literally, with a capital first letter, unlike the snake_case
         * keys beside it.
         */
        @SerializedName("NonceStr")
        private String nonceStr;

        public String getNonceStr() {
            return nonceStr;
        }

        public String getRid() {
            return rid;
        }

        public boolean isUnion() {
            return isUnion;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        /**
         * Gson does not call setUnion or setVip because it writes the fields by reflection, so
         * these setters serve Java callers only.
         */
        public void setUnion(boolean union) {
            isUnion = union;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        @Override
        public String toString() {
            return "" +
                    rid + '\'' +
                    ", isUnion=" + isUnion +
                    ", isVip=" + isVip +
                    ", nonceStr='" + nonceStr + '\'' +
                    '}';
        }
    }

}
