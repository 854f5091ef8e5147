package com.ralbetec.android.account.base.interfaces;

/** The pay data of an order, in the form of its provider (Alipay, WeChat, Huawei …). */
public interface IOrderPayData {
}
