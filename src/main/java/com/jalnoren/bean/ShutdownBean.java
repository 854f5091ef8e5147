/*
 * Five read-only text fields with no setters. params is an opaque string that is not parsed here,
 * and every field stays null unless filled.
 */
package com.jalnoren.bean;

/**
 * The exit screen's data as the game hands it over (ShutdownActivity's "data" extra): the app or
 * link to offer, its image and the parameters for the jump.
 */
public class ShutdownBean {
    private String image;
    private String appKey;
    private String appName;
    private String openUrl;
    private String params;

    public String getImage() {
        return image;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getParams() {
        return params;
    }
}
