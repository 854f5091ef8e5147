/*
 * Empty subtype of BasePayDataBean, used as the Gson target for Alipay pay data.
 */
package com.ralbetec.android.account.base.bean.pay;

public class AliPayDataBean extends BasePayDataBean{
}
