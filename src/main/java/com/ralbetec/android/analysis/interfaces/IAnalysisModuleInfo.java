/*
 * Pairs a module's name with its configuration bean for analytics initialization.
 */
package com.ralbetec.android.analysis.interfaces;

/**
 * 要初始化的统计模块：名称与配置
 */
public interface IAnalysisModuleInfo {

    String getModuleName();

    IAnalysisModuleConfig getConfigBuildBean();
}
