package com.ralbetec.android.analysis.interfaces;

/**
 * 统计模块的配置
 */
public interface IAnalysisModuleConfig {
}
