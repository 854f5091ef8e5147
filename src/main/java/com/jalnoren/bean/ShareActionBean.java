package com.jalnoren.bean;

/**
 * 一次分享动作：平台、动作、是否由网页发起（经 RxBus "SHARE_ACTION" 以 json 传给网页页面）
 */
public class ShareActionBean {

    private String platform;
    private String action;
    private boolean shareFromJs;

    public String getPlatform() {
        return platform;
    }

    public String getAction() {
        return action;
    }

    public boolean isShareFromJs() {
        return shareFromJs;
    }
}
