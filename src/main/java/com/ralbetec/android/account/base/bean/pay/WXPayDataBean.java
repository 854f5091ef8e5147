package com.ralbetec.android.account.base.bean.pay;

/** WeChat order data; the fields come from BasePayDataBean. */
public class WXPayDataBean extends BasePayDataBean {
}
