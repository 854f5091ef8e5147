/*
 * Extends the shared analytics contract with level start and finish, which UmengAnalysisImpl maps
 * to UMGameAgent.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IBaseAnalysis;

/**
 * 友盟统计：事件与关卡
 */
public interface IUmengAnalysis extends IBaseAnalysis {

    void ugStartLevel(String level);

    void ugFinishLevel(String level);
}
