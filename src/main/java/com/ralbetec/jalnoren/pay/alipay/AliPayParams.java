/*
 * Packs the server-made order string into a fresh map under the key orderStr, the form that
 * AbstractPayParams.build returns.
 */
package com.ralbetec.jalnoren.pay.alipay;

import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;

import java.util.HashMap;
import java.util.Map;

/** Alipay's parameter is the signed order string that the server made for the order. */
public class AliPayParams extends AbstractPayParams {
    public static final String KEY_ORDER_STR = "orderStr";

    @Override
    public Map<String, Object> build(String orderStr) {
        Map<String, Object> map = new HashMap<>();
        // A null order string is stored as is, because HashMap accepts null values.
        map.put(KEY_ORDER_STR, orderStr);
        return map;
    }
}
