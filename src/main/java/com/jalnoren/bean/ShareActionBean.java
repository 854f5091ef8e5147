/*
 * A plain setter-and-getter holder. The codes are stored as strings, so they must be compared with
 * equals against values such as "1", not as numbers.
 */
package com.jalnoren.bean;

/**
 * 分享界面上的一个行为（以 JSON 经 RxBus "SHARE_ACTION" 发出）
 */
public class ShareActionBean {

    /**
     * 平台编码（1 微信，2 朋友圈，3 QQ，4 QQ 空间，5 微博，100 浏览器，1000 分享面板）
     */
    private String platform;

    /**
     * 0 取消（面板关闭），1 成功，2 失败，3 点击（面板打开）
     */
    private String action;

    /**
     * Reads false when never set.
     */
    private boolean shareFromJs;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setShareFromJs(boolean shareFromJs) {
        this.shareFromJs = shareFromJs;
    }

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
