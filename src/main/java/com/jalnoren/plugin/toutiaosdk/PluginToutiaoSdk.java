/*
 * Registers this SDK as an app module. It reports the same ToutiaoSdk name as both its module name
 * and its description, returns itself as the module implementation, and forwards version queries
 * to ToutiaoSdkVersions. getSdkVersions first offers the call to PatchProxy, and when the returned
 * result is supported, that result replaces the normal lookup.
 */
package com.jalnoren.plugin.toutiaosdk;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class PluginToutiaoSdk extends AppModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PluginToutiaoSdk(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.ToutiaoSdk;
    }

    @Override
    public String desc() {
        return AppModuleName.ToutiaoSdk;
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }


    @Override
    public Map<String, String> getSdkVersions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getSdkVersions()", new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return ToutiaoSdkVersions.getSdkVersions();
    }

}
