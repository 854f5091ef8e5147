/*
 * Every field is a String except updateTime. is_belongcourse can only be read, through the method
 * of the same name.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 应用所属的课程（量化表的科目位置、单元、课程、学科）及取得的时间
 */
public class AppCourseInfoBean {
    public String app_key;
    public String position;
    public String unit_id;
    public String course_id;
    public String subject_id;
    public String age;
    private String is_belongcourse;
    public long updateTime;

    public String is_belongcourse() {
        return is_belongcourse;
    }
}
