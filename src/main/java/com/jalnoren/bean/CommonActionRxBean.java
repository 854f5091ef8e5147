/*
 * Collects an action number and text parameters through setters only; nothing here reads them
 * back.
 */
package com.jalnoren.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 经 RxBus（{@link #TAG}）发出的通用行为事件：行为编号与它的文字参数
 */
public class CommonActionRxBean {

    public static final String TAG = "COMMON_ACTION";

    private int action;

    /**
     * A HashMap: a repeated key keeps only the last value, and null keys or values are accepted.
     */
    private final Map<String, String> stringValues = new HashMap<>();

    public void setAction(int action) {
        this.action = action;
    }

    public void setStringValue(String key, String value) {
        stringValues.put(key, value);
    }
}
