/*
 * Turns a list into text for logs: "null" for a null list, otherwise whatever Utils.objectToString
 * returns.
 */
package com.ralbetec.jalnoren.pay.internal;

import java.util.List;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static String listToString(List<?> list) {
        return list == null ? "null" : Utils.objectToString(list);
    }
}
