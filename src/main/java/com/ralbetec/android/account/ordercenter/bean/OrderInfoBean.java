package com.ralbetec.android.account.ordercenter.bean;

/** One member order of the user (transaction records). */
public class OrderInfoBean {
    private String tradeNo;
    private String packageName;
    private String payTime;
}
