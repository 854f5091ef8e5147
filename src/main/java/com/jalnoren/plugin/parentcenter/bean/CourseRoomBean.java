package com.jalnoren.plugin.parentcenter.bean;

/**
 * 课程专辑
 */
public class CourseRoomBean {
}
