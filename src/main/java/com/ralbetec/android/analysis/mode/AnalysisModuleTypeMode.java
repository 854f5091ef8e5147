/*
 * Wraps an analysis module name in a small value object whose factory can be redirected through
 * the Robust PatchProxy.
 */
package com.ralbetec.android.analysis.mode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnalysisModuleTypeMode {

    @Retention(RetentionPolicy.SOURCE)

    public @interface Mode{}

    public static ChangeQuickRedirect changeQuickRedirect;

    private String value;

    private AnalysisModuleTypeMode(String value) {
        this.value = value;
    }

    /**
     * When PatchProxy reports the call as supported, its result is returned. Otherwise a new
     * instance is created on every call, so two modes built for the same name are distinct objects
     * and must be compared by getValue().
     */
    public static AnalysisModuleTypeMode distributeModule(String module) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true,
                "distributeModule(String)", new Class[]{String.class}, AnalysisModuleTypeMode.class);
        if (result.isSupported) {
            return (AnalysisModuleTypeMode) result.result;
        }
        return new AnalysisModuleTypeMode(module);
    }

    public String getValue() {
        return value;
    }

    public static final String UMENG = "analysis_umeng";
    public static final String AIOLOS = "analysis_aiolos";
    public static final String GROWINGIO = "analysis_growingio";
    public static final String SHARJAH = "analysis_sharjah";

}
