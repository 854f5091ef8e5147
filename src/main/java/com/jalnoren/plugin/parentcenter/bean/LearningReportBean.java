/*
 * Every value, including scores, counts and times, is held as a String, so callers convert it
 * before doing arithmetic. The lists stay null when they are not filled.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * 服务器的学习报告：各科目的总分，及本周的周报
 */
public class LearningReportBean {
    public List<TotalScore> total_score;
    public WeekScore week_score;

    public static class TotalScore {
        public String score;
        public String num;
    }

    public static class WeekScore {
        public String start_time;
        public String end_time;
        public String total_num;
        public List<SubjectScore> score_list;
    }

    public static class SubjectScore {
        public String score;
        public String time;
    }
}
