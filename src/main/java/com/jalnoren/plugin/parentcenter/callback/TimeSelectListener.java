package com.jalnoren.plugin.parentcenter.callback;

/**
 * Describe：时间选定
 */
public interface TimeSelectListener {
    /**
     * 选定时间
     */
    void selectTime(String string);
}
