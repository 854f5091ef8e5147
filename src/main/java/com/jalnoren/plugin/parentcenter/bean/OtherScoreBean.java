/*
 * A single play session for an app outside the courses. Its three fields are filled through
 * setters, and no getter is declared here.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 不属于课程的应用的一次游戏时长（秒）
 */
public class OtherScoreBean {
    private long updateTime;
    private String packName;
    private long time;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
