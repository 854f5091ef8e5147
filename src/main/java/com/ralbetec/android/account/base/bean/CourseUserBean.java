/*
 * Plain holder of a course-service user's ID, nickname and avatar address.
 */
package com.ralbetec.android.account.base.bean;

/**
 * 课程服务（教育联盟）同步后的用户
 */
public class CourseUserBean {

    public String userId;
    public String nickName;
    public String avatarUrl;
}
