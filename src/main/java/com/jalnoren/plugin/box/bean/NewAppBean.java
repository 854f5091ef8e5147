/*
 * One read-only entry of the new-app list. It has no setters or constructor, so its app key, name
 * and alternate store key come only from the parsed response.
 */
package com.jalnoren.plugin.box.bean;

/**
 * A new app of the server's new-app list (v4/get_new_app)
 */
public class NewAppBean {
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    private String appName;
    private String oppoAppKey;

    public String getAppName() {
        return appName;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }
}
