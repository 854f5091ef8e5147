/*
 * Base for per-platform parameter builders. Each subclass parses the order's pay data JSON into a
 * map, and getKey prefixes keys with the pay type's name.
 */
package com.ralbetec.jalnoren.pay.internal;

import com.ralbetec.jalnoren.pay.PayType;

import java.util.Map;

/** Turns the order's pay data from the server into the parameters of one platform's SDK call. */
public abstract class AbstractPayParams {
    /**
     * Gets the raw pay data JSON and returns the map for the SDK call.
     */
    public abstract Map<String, Object> build(String paramsJson);

    /** A parameter key of one pay type ("VIVO_transNo"). */
    protected static String getKey(PayType payType, String key) {
        return payType.name() + "_" + key;
    }
}
