/*
 * Device report contract: register a completion callback, then trigger a report.
 */
package com.jalnoren.aiolos.action;

import com.jalnoren.aiolos.interfaces.ReportCallback2;

/**
 * 描述：设备报道任务
 */
public interface ReportTask {

    void setListener(ReportCallback2 listener);

    void report();
}
