package com.ralbetec.android.account.base.bean.pay;

/** QR-code order data; the fields come from BasePayDataBean. */
public class QrCodePayDataBean extends BasePayDataBean {
}
