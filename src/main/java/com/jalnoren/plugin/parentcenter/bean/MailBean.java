/*
 * open_type and userType can be read only through their getters, while id, title and content are
 * public. userType defaults to 0.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 家长邮件：id、打开方式（"4" 活动）、面向的用户类型（1 开发者，2 非开发者）
 */
public class MailBean {
    public String id;
    private String open_type;
    private int userType;
    public String title;
    public String content;

    public String getOpen_type() {
        return open_type;
    }

    public int getUserType() {
        return userType;
    }
}
