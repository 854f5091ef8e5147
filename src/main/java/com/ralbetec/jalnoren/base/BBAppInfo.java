/*
 * A plain holder for an app's version name and version code, read and written through getters and
 * setters. Unset values stay null and 0.
 */
package com.ralbetec.jalnoren.base;

/**
 * 当前App清单中的版本信息
 */
public class BBAppInfo {

    private String versionName;

    private int versionCode;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
