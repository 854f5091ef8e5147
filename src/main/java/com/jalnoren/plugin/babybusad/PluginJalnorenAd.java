/*
 * Serves the IJalnorenAd calls by handing each one to the manager that owns the data.
 * AdSourceManager holds the local groups of installed apps, AdDispatcher the server's self-ads by
 * placement code, and AlgorithmManager the recommended order. getADData is the only routing with
 * logic: it chooses by placement code and, for "2", falls back from the local group to the server
 * list. Start-up loading is posted to the main thread, and the exit-screen group is prepared when
 * the home page opens.
 */
package com.jalnoren.plugin.babybusad;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.activity.WebAdActivity;
import com.jalnoren.plugin.babybusad.algorithm.AlgorithmManager;
import com.jalnoren.plugin.babybusad.data.AdDispatcher;
import com.jalnoren.plugin.babybusad.support.IconLibManager;
import com.jalnoren.plugin.babybusad.source.AdSourceManager;
import com.jalnoren.plugin.box.newapp.NewAppManager;
import com.jalnoren.plugins.interfaces.IJalnorenAd;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * The self-ad plugin ("JalnorenAd", the name that BBAdSystemPao asks for). Once the SDKs start it
 * records this app's start in the shared run record, reads the shared lists and asks the server
 * for its new apps (the box's new-app list); on the home page it prepares the exit-screen group.
 * The groups of the maker's installed apps come from AdSourceManager's sources; the server's
 * self-ads of each placement (handed on by the ad manager) go to AdDispatcher's loaders.
 */
public class PluginJalnorenAd extends AppModule<IJalnorenAd> implements IJalnorenAd {

    /**
     * Folders of the shared storage (relative to C.Path.SD_PATH): the ads' files, the self-ads'
     * files, and the groups' saved data
     */
    public static final String AD_PATH = ".jalnoren/bb_gg_950/";
    public static final String SELF_AD_PATH = ".jalnoren/bb_zmt_950/";
    public static final String DATA_PATH = ".jalnoren/bb_babybusad_data_950/";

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
        // The shared storage is decided by App.dealInfo, which the start-up screen calls after
        // initSDK: the lists are read on the main thread after it
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // Sources are refreshed first, and resetCaches runs before loadBoxData so the
                // new-app load begins from emptied caches.
                AdSourceManager.getInstance().refresh();
                NewAppManager.getInstance().resetCaches();
                NewAppManager.getInstance().loadBoxData();
                IconLibManager.getInstance().loadIconLib();
            }
        }, 0L);
    }

    @Override
    public void initHomePage() {
        super.initHomePage();
        AdSourceManager.getInstance().prepareExitScreen();
    }

    @Override
    public String getADData(String kind) {
        // kind must not be null, because a switch on a null String throws NullPointerException.
        switch (kind) {
            case "2":
                // With no local group, the server's exit-screen list (as the corner does for "4");
                // a local app's show is counted and the next one prepared
                String local = AdSourceManager.getInstance().getAdData(kind);
                // With a local app group for "2", its JSON is parsed only to read appKey; that
                // app's show is reported, the next app is preloaded and the same JSON is returned.
                // With no local group, the server's list is returned and nothing is counted.
                if (local.isEmpty()) {
                    return AdDispatcher.getInstance().getAdTypeByCode(kind);
                }
                AdSourceManager.getInstance().reportData(kind, "show", new Gson().fromJson(local, ADMediaBean.class).getAppKey());
                AdSourceManager.getInstance().preloadSource(kind);
                return local;
            // These codes return the local group's JSON as it is, even when empty, with no
            // fallback, no count and no preload.
            case "4":
            case "1000":
                return AdSourceManager.getInstance().getAdData(kind);
            // Every other code is served only from the server's self-ads.
            default:
                return AdDispatcher.getInstance().getAdTypeByCode(kind);
        }
    }

    @Override
    public String getLocalApkData(String type) {
        // The same lookup as the "4" path, but for any type, and the show is never counted.
        return AdSourceManager.getInstance().getAdData(type);
    }

    @Override
    public void handleLocalData(String placementCode) {
        AdDispatcher.getInstance().handleLocalJson(placementCode);
    }

    @Override
    public void onHandleData(DomesticDataBean data, String placementName) {
        AdDispatcher.getInstance().loadAdData(data, placementName);
    }

    /**
     * The last saved recommended order (AlgorithmManager) stays in use
     */
    @Override
    public void handleLocalAlgorithmData() {
    }

    @Override
    public void onHandleAlgorithmData(List<AdDetailBean> adList) {
        // AlgorithmManager stores a null list as empty text.
        AlgorithmManager.getInstance().saveAlgorithmData(adList);
    }

    @Override
    public void requestParentCenterAd() {
        // Always loads placement "24" through the same local-JSON path as handleLocalData.
        AdDispatcher.getInstance().handleLocalJson("24");
    }

    @Override
    public void showRecommendAd(String placementCode) {
        AdDispatcher.getInstance().isRecommendEnabled(placementCode);
    }

    @Override
    public boolean isInWebAdActivity() {
        // instanceof gives true for WebAdActivity and its subclasses, such as
        // WebAdLandscapeActivity, and false when there is no current activity.
        return App.get().getCurrentAct() instanceof WebAdActivity;
    }

    @Override
    public void writeShowTime(String key, String updateTime, String showNum, String mediaType) {
        // mediaType is not passed on, so the record depends only on the key, the update time and
        // the show number.
        AdDispatcher.getInstance().routeAdClick(key, updateTime, showNum);
    }
}
