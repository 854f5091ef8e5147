package com.ralbetec.android.account.base.bean.pay;

/** VIVO order data; the fields come from BasePayDataBean. */
public class VivoPayDataBean extends BasePayDataBean {
}
