/*
 * Callback receiving a text that describes a report's result.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * 描述：上报结束的回调，参数为上报的结果描述
 */
public interface ReportCallback {
    void onResult(String result);
}
