/*
 * Mutable holder for one box icon: its app key, an alternate store key, a display name and an icon
 * path. Each field has a plain getter and setter with no checks, so any value, null included, is
 * stored as given.
 */
package com.jalnoren.plugin.box.bean;

/**
 * An icon of the box: the app, and its package in the OPPO store where that differs
 */
public class IconViewBean {
    private String appKey;
    private String oppoAppKey;

    public String getAppKey() {
        return appKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    private String appName;
    private String iconPath;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setOppoAppKey(String oppoAppKey) {
        this.oppoAppKey = oppoAppKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
