/*
 * Holds only sign. The provider subclasses add no fields, so the chosen class alone records the
 * provider.
 */
package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/** Pay data of an order: the signed order string (or QR link) that the provider's SDK takes. */
public class BasePayDataBean implements IOrderPayData {
    private String sign;

    public String getSign() {
        return sign;
    }
}
