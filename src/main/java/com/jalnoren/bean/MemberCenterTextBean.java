/*
 * A read-only text pair; code has no getter, so only title and title_f can be read.
 */
package com.jalnoren.bean;

/**
 * 会员中心的一段文案：标题与副标题（标题可含 html）
 */
public class MemberCenterTextBean {

    private String code;
    private String title;
    private String title_f;

    public String getTitle() {
        return title;
    }

    public String getTitle_f() {
        return title_f;
    }
}
