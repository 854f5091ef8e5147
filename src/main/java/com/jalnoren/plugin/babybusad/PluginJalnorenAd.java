package com.jalnoren.plugin.babybusad;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.babybusad.source.AdSourceManager;
import com.jalnoren.plugin.box.newapp.NewAppManager;
import com.jalnoren.plugins.interfaces.IJalnorenAd;

/**
 * The self-ad plugin ("JalnorenAd", the name that BBAdSystemPao asks for). Once the SDKs start it
 * records this app's start in the shared run record, reads the shared lists and asks the server
 * for its new apps (the box's new-app list); on the home page it prepares the exit-screen group.
 * The groups' data come from AdSourceManager's sources.
 */
public class PluginJalnorenAd extends AppModule<IJalnorenAd> implements IJalnorenAd {

    public PluginJalnorenAd(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "JalnorenAd";
    }

    @Override
    public String desc() {
        return "自推广告";
    }

    @Override
    public IJalnorenAd getModuleImpl() {
        return this;
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        AdSourceManager.getInstance().refresh();
        NewAppManager.getInstance().resetCaches();
        NewAppManager.getInstance().loadBoxData();
    }

    @Override
    public void initHomePage() {
        super.initHomePage();
        AdSourceManager.getInstance().prepareExitScreen();
    }

    @Override
    public String getADData(String kind) {
        return AdSourceManager.getInstance().getAdData(kind);
    }

    @Override
    public String getLocalApkData(String type) {
        return AdSourceManager.getInstance().getAdData(type);
    }
}
