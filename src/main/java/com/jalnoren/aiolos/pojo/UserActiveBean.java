/*
 * Record of one session: its ID, start date, update flag and foreground seconds. DataStore matches
 * stored records by session ID, create date and total seconds.
 */
package com.jalnoren.aiolos.pojo;

/**
 * 描述：一次会话的活跃数据
 */
public class UserActiveBean {

    /**
     * Session key: DataStore keeps at most one stored record for each value.
     */
    private String sessionID;

    /**
     * 会话开始的日期，如 2024-01-31
     */
    private String createDate;

    /**
     * 0 表示会话刚开始，1 表示时长已更新
     */
    private int isUpdate;

    /**
     * 最近一次在前台的秒数
     */
    private long seconds;

    /**
     * 本次会话在前台的总秒数
     */
    private long totalSeconds;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }
}
