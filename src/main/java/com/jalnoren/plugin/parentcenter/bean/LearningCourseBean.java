/*
 * Plain public fields with no logic; clickTime marks when the click happened.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 最后一次点击的课程
 */
public class LearningCourseBean {
    public String id;
    public String name;
    public String age;
    public long clickTime;
}
