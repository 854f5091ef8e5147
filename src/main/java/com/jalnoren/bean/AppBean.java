/*
 * A run record with two text fields. time has a setter but no getter, so only appKey can be read
 * back.
 */
package com.jalnoren.bean;

/**
 * A record of an app of the maker being started (its package and the time), in the shared run list.
 */
public class AppBean {
    private String appKey;
    private String time;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
