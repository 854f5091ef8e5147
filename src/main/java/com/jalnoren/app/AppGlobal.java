/*
 * Static fields hold per-process state: a flag for whether the main page exists, and a concurrent
 * string map that setString and getString share; nothing is persisted, so all of it is gone after
 * a restart.
 */
package com.jalnoren.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本次运行的全局状态：主页面是否已创建，以及在各处之间传递的文字值（不持久化）
 */
public class AppGlobal {

    /**
     * 主页面（Main）已创建且未销毁
     */
    public static boolean hasMain;

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    /**
     * 没有时为 ""
     */
    public static String getString(String key) {
        String value = VALUES.get(key);
        return value == null ? "" : value;
    }

    public static void setString(String key, String value) {
        // A ConcurrentHashMap cannot hold null, so a null value removes the key instead, and
        // getString then answers "" for it again.
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }
}
