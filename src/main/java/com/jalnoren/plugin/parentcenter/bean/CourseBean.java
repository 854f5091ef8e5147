/*
 * app_list can only be read. allAppGameTime starts at 0 and stays 0 until a caller stores the sum
 * through its setter.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * 推荐课程：它的应用，及这些应用的游戏时长之和（秒）
 */
public class CourseBean {
    private List<AppBean> app_list;
    private long allAppGameTime;

    public List<AppBean> getApp_list() {
        return app_list;
    }

    public long getAllAppGameTime() {
        return allAppGameTime;
    }

    public void setAllAppGameTime(long allAppGameTime) {
        this.allAppGameTime = allAppGameTime;
    }
}
