package com.ralbetec.android.account.base.bean.pay;

/** Xiaomi order data; the fields come from BasePayDataBean. */
public class MiPayDataBean extends BasePayDataBean {
}
