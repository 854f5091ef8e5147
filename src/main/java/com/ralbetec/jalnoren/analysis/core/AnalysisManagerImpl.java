/*
 * Front for the analytics layer. recordEvent fans out through RecordEventImpl with TYPE_ALL, and
 * aiolos exposes the Aiolos module directly.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.base.interfaces.IAnalysis;
import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

/**
 * 统计管理模块的实现：事件经 {@link RecordEventImpl} 发给所有统计模块
 */
public class AnalysisManagerImpl implements IAnalysis {

    private static final AnalysisManagerImpl INSTANCE = new AnalysisManagerImpl();

    public static AnalysisManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void recordEvent(String eventId, String... values) {
        RecordEventImpl.getInstance().recordEvent(RecordEventImpl.TYPE_ALL, eventId, values);
    }

    @Override
    public IBaseAiolosAnalysis aiolos() {
        // Returns null when no Aiolos module is registered, so callers must check.
        return AnalysisHelper.getAiolosAnalysis();
    }
}
