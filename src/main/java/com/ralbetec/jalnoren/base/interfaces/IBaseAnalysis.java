/*
 * Three recordEvent overloads take an event ID alone, with a tag, or with a tag and a message.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * 统计模块共有的事件记录：事件 ID，可带一个标签与一个值
 */
public interface IBaseAnalysis {

    void recordEvent(String eventId);

    void recordEvent(String eventId, String tag);

    void recordEvent(String eventId, String tag, String msg);
}
