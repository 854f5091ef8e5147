package com.ralbetec.android.account.base.bean.pay;

/** OPPO order data; the fields come from BasePayDataBean. */
public class OppoPayDataBean extends BasePayDataBean {
}
