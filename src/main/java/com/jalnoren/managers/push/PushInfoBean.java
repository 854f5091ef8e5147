/*
 * Has getters only, so nothing in this class sets the fields. Values come from whatever builds the
 * object, and pushPos is 0 when unset.
 */
package com.jalnoren.managers.push;

/**
 * 一条推送：id、标题、简介、点击打开的路由、展示位置（999 为系统通知）
 */
public class PushInfoBean {

    private String id;

    private String title;

    private String intro;

    private String openUrl;

    private int pushPos;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public int getPushPos() {
        return pushPos;
    }
}
