/*
 * A plain holder, filled through setters, that pairs an app key with its show count for one local
 * list type.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * How often an app of a local self-ad list (the list's type) has been shown.
 */
public class ShowNumBean {
    private String appKey;
    /**
     * Kept as text, so a caller must parse it and handle null.
     */
    private String curShowNum;
    private String localApkType;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCurShowNum() {
        return curShowNum;
    }

    public void setCurShowNum(String curShowNum) {
        this.curShowNum = curShowNum;
    }

    public void setLocalApkType(String localApkType) {
        this.localApkType = localApkType;
    }
}
