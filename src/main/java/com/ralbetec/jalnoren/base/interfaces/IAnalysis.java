package com.ralbetec.jalnoren.base.interfaces;

/**
 * 统计管理模块：一次记录发给所有统计模块
 */
public interface IAnalysis {

    /**
     * @param values 可选的标签与值
     */
    void recordEvent(String eventId, String... values);

    /**
     * 经分统计模块，不存在时为 null
     */
    IBaseAiolosAnalysis aiolos();
}
