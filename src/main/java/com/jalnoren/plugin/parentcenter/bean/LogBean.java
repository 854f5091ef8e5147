/*
 * The only constructor takes all three values, which stay public and mutable afterwards.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 学习日志的一条：级别、时间（毫秒）、内容
 */
public class LogBean {
    public int level;
    public long time;
    public String msg;

    public LogBean(int level, long time, String msg) {
        this.level = level;
        this.time = time;
        this.msg = msg;
    }
}
