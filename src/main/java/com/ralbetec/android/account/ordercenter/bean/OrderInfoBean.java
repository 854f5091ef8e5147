/*
 * Holds one order record from the order list response. Callers read its name, price, pay time in
 * milliseconds, order number and pay channel name through getters, and nothing in the class sets
 * them.
 */
package com.ralbetec.android.account.ordercenter.bean;

/** One member order of the user (transaction records). */
public class OrderInfoBean {
    private String tradeNo;
    private String packageName;
    private String payTime;
    /** 套餐名 */
    private String orderName;
    /** 支付金额（元） */
    private String price;
    /** 支付时间（毫秒） */
    private long payDate;
    private String orderNo;
    /** 支付方式 */
    private String channelTypeName;

    public String getOrderName() {
        return orderName;
    }

    public String getPrice() {
        return price;
    }

    public long getPayDate() {
        return payDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getChannelTypeName() {
        return channelTypeName;
    }
}
