/*
 * Builds the SDK call's parameters by parsing the order's pay data JSON into a plain string-keyed
 * map, and never returns null.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;

import java.util.HashMap;
import java.util.Map;

/** Xiaomi's pay data: the order's JSON as the parameter map. */
public class XiaomiPayParams extends AbstractPayParams {
    @Override
    public Map<String, Object> build(String paramsJson) {
        // Gson's untyped map reads JSON numbers as Double, so a 1 in the JSON becomes 1.0.
        Map<String, Object> map = new Gson().fromJson(paramsJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Gson yields null for a null or blank input, so callers get an empty map instead.
        return map == null ? new HashMap<>() : map;
    }
}
