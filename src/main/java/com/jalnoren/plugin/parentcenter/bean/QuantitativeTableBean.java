/*
 * The constructor fills id, total and count. addScore stays 0 until a caller sets it, and only a
 * positive addScore is shown as a gain.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 能力值表的一行（0 科学 … 4 生活）：总分、星星数、比上次多出的分
 */
public class QuantitativeTableBean {
    public int id;
    public int totalScore;
    public int count;
    public int addScore;

    public QuantitativeTableBean(int id, int totalScore, int count) {
        this.id = id;
        this.totalScore = totalScore;
        this.count = count;
    }
}
