/*
 * Module descriptor for the IAiolosAnalysis implementation: getModuleImpl returns the
 * AiolosAnalysisImpl singleton, and the other methods report fixed metadata, with release empty
 * and desc null. getModuleImpl and getVersionCode first ask PatchProxy and return its result when
 * isSupported is set, skipping their own bodies.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.base.BBModule;

public class AiolosModule extends BBModule<IAiolosAnalysis> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IAiolosAnalysis getModuleImpl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getModuleImpl()",
                new Class[0], IAiolosAnalysis.class);
        if (result.isSupported) {
            return (IAiolosAnalysis) result.result;
        }
        return AiolosAnalysisImpl.getInstance();
    }

    @Override
    public void release() {

    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String getModuleName() {
        return "经分统计管理SDK";
    }

    @Override
    public String getVersionName() {
        return "2.1.2";
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getVersionCode()",
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Taken from this package's BuildConfig, so it can differ from the hard-coded version name
        // above.
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String[] listDependencies() {
        // Names a single required module, "SDK_AnalysisManager", unlike AnalysisModule, which
        // lists none.
        return new String[]{"SDK_AnalysisManager"};
    }
}
