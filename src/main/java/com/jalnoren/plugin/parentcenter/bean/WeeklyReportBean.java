/*
 * Plain weekly summary: a time span, a learning count, and a score and play time for each of the
 * five subjects.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 周报：起止时间、学习内容数，五个科目各自的得分与时长
 */
public class WeeklyReportBean {
    public long startTime;
    public long endTime;
    public int learningCount;
    public int scienceScore;
    public long scienceTime;
    public int mathematicsScore;
    public long mathematicsTime;
    public int languageScore;
    public long languageTime;
    public int artScore;
    public long artTime;
    public int lifeScore;
    public long lifeTime;
}
