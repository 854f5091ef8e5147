/*
 * Plain mutable holder that pairs a string key with a string value and an integer status. No
 * method checks or interprets any field, so the three read as null, null and zero until they are
 * set.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

public class KeyValueEntry{
    // 键
    private String key;
    // 值
    private String value;
    // 状态
    private int status;

    public String getValue() {
        return value;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
