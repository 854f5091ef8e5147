/*
 * Holds only the app key, readable directly or through getApp_key.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 课程里的一个应用
 */
public class AppBean {
    public String app_key;

    public String getApp_key() {
        return app_key;
    }
}
