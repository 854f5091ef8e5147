package com.ralbetec.android.account.base.bean.pay;

/** Huawei order data; the fields come from BasePayDataBean. */
public class HuaWeiPayDataBean extends BasePayDataBean {
}
