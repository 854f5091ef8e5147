/*
 * Registers the ad SDK as an app module. It reports a module name constant, a short description
 * and the version map from BaiduSdkVersions, and returns itself as its own implementation object.
 */
package com.jalnoren.plugin.baidusdk;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;

import java.util.Map;

public class PluginBaiduSdk extends AppModule {

    public PluginBaiduSdk(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.AD_BaiduSdk;
    }

    @Override
    public Map<String, String> getSdkVersions() {

        return BaiduSdkVersions.getSdkVersions();
    }

    @Override
    public String desc() {
        return "百度SDK代理组件";
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }
}
