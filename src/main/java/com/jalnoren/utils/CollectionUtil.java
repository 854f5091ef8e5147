/*
 * Null-safe emptiness checks in which a null collection or map counts as empty, so isNoEmpty(null)
 * is false.
 */
package com.jalnoren.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 集合工具
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNoEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
