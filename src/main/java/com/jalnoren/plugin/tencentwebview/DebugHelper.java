/*
 * Reports the web kernel as the system one: getSdkVersions builds a fresh one-entry map from the
 * key constant to "system" on every call, and addSdkInitLog appends each record to a static list
 * that lives as long as the process.
 */
package com.jalnoren.plugin.tencentwebview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页内核插件的调试信息：内核版本与初始化记录
 */
public class DebugHelper {

    public static final String SDK_NAME_KEY = "腾讯X5内核";

    private static final List<String> INIT_LOGS = new ArrayList<>();

    public static Map<String, String> getSdkVersions() {
        Map<String, String> sdkInfo = new HashMap<>();
        sdkInfo.put(SDK_NAME_KEY, "system");
        return sdkInfo;
    }

    /**
     * 记录一次内核初始化的结果
     */
    public static void addSdkInitLog(String log) {
        INIT_LOGS.add(log);
    }
}
