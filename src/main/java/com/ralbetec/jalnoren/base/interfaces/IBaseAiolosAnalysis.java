/*
 * Adds to basic event recording: timed events by start and end, view activation, and key–value
 * account fields.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * 经分统计的基础功能：事件、计时事件、界面激活与账户字段
 */
public interface IBaseAiolosAnalysis extends IBaseAnalysis {

    void startEvent(String eventId);

    void endEvent(String eventId);

    void viewActivating(String viewName);

    void setCS(String key, String value);
}
