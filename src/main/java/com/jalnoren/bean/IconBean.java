/*
 * Three read-only text fields. The time field is the lowercase updatetime, so its getter is
 * getUpdatetime, not getUpdateTime as in the other beans.
 */
package com.jalnoren.bean;

/**
 * One app icon of the icon library: the app, the icon's path on the resource server and its update time
 */
public class IconBean {
    private String appKey;
    private String logo;
    private String updatetime;

    public String getAppKey() {
        return appKey;
    }

    public String getLogo() {
        return logo;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
