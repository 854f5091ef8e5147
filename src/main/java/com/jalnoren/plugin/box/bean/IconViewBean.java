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
}
