/*
 * A plain holder for one ad's show record, filled through its setters; the counts are text, so
 * comparing them needs parsing.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * How often one ad (by ident) of a group has been shown, against its limit, for its update time
 */
public class AdShowNumBean {
    private String ident;
    /**
     * A null or non-numeric count must be handled by whatever code parses it.
     */
    private String curShowNum;
    private String showNum;
    private String updateTime;

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getCurShowNum() {
        return curShowNum;
    }

    public void setCurShowNum(String curShowNum) {
        this.curShowNum = curShowNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
