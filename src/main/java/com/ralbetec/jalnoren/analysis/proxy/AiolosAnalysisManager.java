/*
 * Null-tolerant proxy over the Aiolos module, exposing only a subset of IAiolosAnalysis. Every
 * method fetches the module from AnalysisHelper afresh, so a module registered or replaced later
 * is picked up, and each checks for null before forwarding.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;

/**
 * 经分统计代理：模块不存在时什么也不做，取值时返回空字符串
 */
public class AiolosAnalysisManager {

    private static final AiolosAnalysisManager INSTANCE = new AiolosAnalysisManager();

    public static AiolosAnalysisManager getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String eventId) {
        // Looked up on every call rather than cached, and each method below repeats the lookup.
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.recordEvent(eventId);
        }
    }

    public void recordEvent(String eventId, String tag) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.recordEvent(eventId, tag);
        }
    }

    public void recordEvent(String eventId, String tag, String msg) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.recordEvent(eventId, tag, msg);
        }
    }

    public void calculateEvent(String eventId, String labels) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            // Goes to calculateEvent, which AiolosAnalysisImpl treats as recordEvent with labels
            // as the tag.
            analysis.calculateEvent(eventId, labels);
        }
    }

    public void startEvent(String eventId) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.startEvent(eventId);
        }
    }

    public void endEvent(String eventId) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.endEvent(eventId);
        }
    }

    public void setCS(String key, String value) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.setCS(key, value);
        }
    }

    public String getMac() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        // Returns an empty string rather than null when the module is missing; a present module's
        // own result is passed back as it is.
        return analysis == null ? "" : analysis.getMac();
    }

    public String getZmt() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        return analysis == null ? "" : analysis.getZmt();
    }
}
