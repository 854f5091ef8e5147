/*
 * Upload payload for the ability table, with scores, counts and times kept as strings.
 * initScorelimit caps each present subject's score in place.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 上报的能力值（量化表）：五个科目各自的得分、次数、时长，及用户、应用、设备
 */
public class UploadCounrseInfoData {
    /** 一个科目一次上报的最高分 */
    static final int SCORE_LIMIT = 100;

    public Subject subject_1;
    public Subject subject_2;
    public Subject subject_3;
    public Subject subject_4;
    public Subject subject_5;
    public String tel;
    public String app_key;
    public String device_name;

    /**
     * 各科目的得分不超过 {@link #SCORE_LIMIT}
     */
    public void initScorelimit() {
        // Null subjects are skipped. A score of "130" becomes "100" and "80" stays as it is. A
        // score that is not an integer string makes parseInt throw NumberFormatException.
        for (Subject subject : new Subject[]{subject_1, subject_2, subject_3, subject_4, subject_5}) {
            if (subject != null && Integer.parseInt(subject.score) > SCORE_LIMIT) {
                subject.score = String.valueOf(SCORE_LIMIT);
            }
        }
    }

    public static class Subject {
        public String score;
        public String num;
        public String time;

        public Subject(String score, String num, String time) {
            this.score = score;
            this.num = num;
            this.time = time;
        }
    }
}
