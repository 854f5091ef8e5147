/*
 * Mutable holder pairing a module's name with its configuration object, read through
 * IAnalysisModuleInfo and filled in by the setters; both getters return null until the matching
 * setter has run.
 */
package com.ralbetec.android.analysis.bean;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleConfig;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;

public class AnalysisModuleInfo implements IAnalysisModuleInfo {
    private String moduleName;
    /**
     * Returned as is by getConfigBuildBean; the setter stores the given reference without copying
     * it.
     */
    private IAnalysisModuleConfig iAnalysisModuleConfig;

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public IAnalysisModuleConfig getConfigBuildBean() {
        return iAnalysisModuleConfig;
    }

    /**
     * <p>
     * 设置模块名称
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * <p>
     * 设置当前模块的配置信息
     */
    public void setConfigBuildBean(IAnalysisModuleConfig iAnalysisModuleConfig) {
        this.iAnalysisModuleConfig = iAnalysisModuleConfig;
    }

}
