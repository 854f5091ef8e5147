package com.jalnoren.bean;

/**
 * The share result that the share plugin hands back (JSON): the platform, the action and whether
 * the share came from the page's script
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
