/*
 * Declares a BBModule that supplies an IUmengAnalysis implementation, along with its dependency
 * list, version code and name, and display name. The version code and the implementation first go
 * through PatchProxy, which may answer through changeQuickRedirect. Otherwise they come from
 * BuildConfig.sdkVersionCode and UmengAnalysisImpl.getInstance().
 */
package com.ralbetec.jalnoren.analysis.umeng;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.BBModule;

public class UmengModule extends BBModule<IUmengAnalysis> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    public int getVersionCode() {
        // If the proxy result is supported, its boxed Integer is returned, so the build-time code
        // is used only when it is not.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getVersionCode()", new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return com.ralbetec.jalnoren.analysis.umeng.BuildConfig.sdkVersionCode;
    }

    @Override
    public String getVersionName() {
        return "2.1.2";
    }

    @Override
    public String desc() {
        // No description is given, so callers receive null here.
        return null;
    }

    @Override
    public String getModuleName() {
        return "友盟统计SDK";
    }

    @Override
    public IUmengAnalysis getModuleImpl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getModuleImpl()", new Class[0], IUmengAnalysis.class);
        if (result.isSupported) {
            return (IUmengAnalysis) result.result;
        }
        return UmengAnalysisImpl.getInstance();
    }

    @Override
    public void release() {
    }
}
