/*
 * Mutable order body. Callers set each string field through its setter and then serialize the
 * whole object, so names such as accountID, appID and platForm become the JSON keys exactly as
 * written. Fields never set stay null, and ext stays null unless a PayOrderExt is attached through
 * setExt.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

/** Order request of the world pay server. */
public class PayOrderRequest {
    private String rid;
    private String accountID;
    private String appID;
    private String appName;
    private String channel;
    private String goodID;
    private String orderType;
    private String paymentChannelID;
    private String phone;
    private String platForm;
    private String scene;
    private String version;
    /**
     * voucherId and userVoucherId are separate fields; setting one leaves the other untouched.
     */
    private String voucherId;
    private String userVoucherId;
    private PayOrderExt ext;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGoodID(String goodID) {
        this.goodID = goodID;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentChannelID(String paymentChannelID) {
        this.paymentChannelID = paymentChannelID;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public void setUserVoucherId(String userVoucherId) {
        this.userVoucherId = userVoucherId;
    }

    public void setExt(PayOrderExt ext) {
        this.ext = ext;
    }

    /**
     * Static nested class, so it can be built on its own before it is attached. Nothing here
     * generates the nonce; any fresh value per request must come from the caller.
     */
    public static class PayOrderExt {
        private String nonceStr;

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }
    }
}
