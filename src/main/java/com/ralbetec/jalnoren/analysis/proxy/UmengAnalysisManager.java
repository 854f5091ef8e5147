/*
 * Null-tolerant proxy over the Umeng module, fetched from AnalysisHelper on every call. Only the
 * three-argument recordEvent and the level calls are forwarded.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;

/**
 * 友盟统计代理：模块不存在时什么也不做
 */
public class UmengAnalysisManager {

    private static final UmengAnalysisManager INSTANCE = new UmengAnalysisManager();

    public static UmengAnalysisManager getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String eventId, String tag, String msg) {
        IUmengAnalysis analysis = AnalysisHelper.getUmengAnalysis();
        if (analysis != null) {
            // With UmengAnalysisImpl behind it, tag and msg become one key-value pair on the
            // event.
            analysis.recordEvent(eventId, tag, msg);
        }
    }

    public void ugStartLevel(String level) {
        IUmengAnalysis analysis = AnalysisHelper.getUmengAnalysis();
        if (analysis != null) {
            analysis.ugStartLevel(level);
        }
    }

    public void ugFinishLevel(String level) {
        IUmengAnalysis analysis = AnalysisHelper.getUmengAnalysis();
        if (analysis != null) {
            analysis.ugFinishLevel(level);
        }
    }
}
