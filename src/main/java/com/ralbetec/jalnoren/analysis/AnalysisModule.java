/*
 * Module descriptor that hands out the shared AnalysisManagerImpl singleton as its IAnalysis
 * implementation and reports fixed metadata: a display name, version name "2.1.2", a version code
 * from BuildConfig and no dependencies. release does nothing and desc returns null. Only
 * getModuleImpl and getVersionCode ask PatchProxy first, returning the proxied value when it
 * reports isSupported.
 */
package com.ralbetec.jalnoren.analysis;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.core.AnalysisManagerImpl;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

public class AnalysisModule extends BBModule<IAnalysis> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IAnalysis getModuleImpl() {
        // A supported proxy result takes the place of the singleton returned below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getModuleImpl()",
                new Class[0], IAnalysis.class);
        if (result.isSupported) {
            return (IAnalysis) result.result;
        }
        return AnalysisManagerImpl.getInstance();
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
        return "统计管理SDK";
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
        // Read from this package's BuildConfig, so it is kept apart from the hard-coded version
        // name above.
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }
}
