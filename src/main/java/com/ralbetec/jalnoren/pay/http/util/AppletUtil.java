/*
 * Builds the query part that is appended to a WeChat applet path from a parameter map, plus a log
 * form for maps.
 */
package com.ralbetec.jalnoren.pay.http.util;

import java.util.Map;

/** The query that a WeChat applet's path gets from the order's pay data. */
public final class AppletUtil {
    private AppletUtil() {
    }

    public static String toQueryString(Map<String, ?> map) {
        StringBuilder query = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // The first entry gets "?" and the rest get "&", so {a=1, b=x} gives "?a=1&b=x".
                // Keys and values are appended as their toString() with no escaping, in the map's
                // iteration order.
                query.append(query.length() == 0 ? "?" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        // A null or empty map gives an empty string, so no "?" is added.
        return query.toString();
    }

    public static String buildPathSuffix(Map<String, ?> params) {
        return toQueryString(params);
    }

    public static String toLogString(Map<String, ?> map) {
        return map == null ? "null" : map.toString();
    }
}
