/*
 * Ad plugin that exposes the IJalnorenAd interface by forwarding almost every call to singleton
 * managers: AdDataManager for ad data, show times and counts; LocalApkDataManager for
 * installed-app data and its blacklist; IconLibManager for the icon library; OppoOpenAppManager
 * for channel-specific data. Every method except getShowTime and onHandleGoogleData first asks
 * Robust's PatchProxy whether the call is redirected, and if so returns that result instead.
 * Startup work in onCreate and the refresh in onGameplayScene run only when the global A/B test
 * reports group B, so LocalApkDataManager is initialised before it is refreshed. openAdWebView is
 * the one method with its own logic: it drops rapid repeat clicks, requires a network, then opens
 * either the system browser or WebAdActivity.
 */
package com.jalnoren.plugin.wemedia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugin.wemedia.activity.WebAdActivity;
import com.jalnoren.plugin.wemedia.iconlib.IconLibManager;
import com.jalnoren.plugin.wemedia.localapk.LocalApkDataManager;
import com.jalnoren.plugin.wemedia.addata.AdDataManager;
import com.jalnoren.plugin.wemedia.oppo.OppoOpenAppManager;
import com.jalnoren.plugin.wemedia.preload.ResourcePreloader;
import com.jalnoren.plugins.interfaces.IJalnorenAd;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 自媒体（显示与自媒体相关的一系列广告）
 */
public class PluginWeMedia extends BasePlugin implements IJalnorenAd {
    public static final int IN_TIME_NUM_WELCOME_RE = 5;
    //进入欢迎界面自媒体广告显示次数
    public static final int WELCOME_RE_SHOW_NUM = 4;
    public static final int IN_TIME_NUM = 2;
    public static final int LOCAL_APK_SHOW_NUM = 1;
    public static final String JSON_FOLDER = "/bb_wemedia_data/";
    //下载资源所在文件夹(对外)
    public static final String AD_RESOURCE_FOLDER_PUB = SDCardUtil.JALNOREN_PATH + "bb_gg/";
    public static final String SELFAD_RESOURCE_FOLDER_PUB = SDCardUtil.JALNOREN_PATH + "bb_zmt/";
    //cms配置与广告文件所在文件夹
    public static final String SELFAD_FOLDER_PRI = "/bb_zmt/";
    public static final String AD_FOLDER_PRI = "/bb_gg/";
    //上层json所在文件夹(对外，首页广告)
    public static final String AD_DATA_FOLDER_PUB = "bb_gg/";
    //自媒体json文件所在文件夹（对外，自媒体广告）
    public static final String SELFAD_DATA_FOLDER_PUB = "bb_wemedia/";
    //cms配置与广告文件所在父文件夹
    public static final String SELFAD_FOLDER = "bb.wemedia";
    public static final String AD_FOLDER = "bb.gg";
    public static final String SELFAD = "selfad";
    public static final String AD = "ad";
    //cms配置文件名前缀
    public static final String BLACK_LIST = "bl";
    //广告显示记录列表名
    public static final String AD_SHOW_NUM_LIST = "ad_show_num_list";
    //本地apk未进行游戏不显示std
    public static final int NOT_START_NUM = 1;
    //第三方广告
    public static final String THIRDPARTY_AD = "thirdad";
    public static ChangeQuickRedirect changeQuickRedirect; // 用于拷贝补丁，勿删！！！

    /**
     * 广告种类
     */
    public interface AdKindConstants {
        /**
         * openAdWebView compares the ad type against this value to open the content in the system
         * browser instead of WebAdActivity.
         */
        String KIND_ONE = "1";
        String KIND_FOUR = "4";
        String KIND_FIVE = "5";
    }


    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onCreate()", new Class[0], void.class).isSupported) {
            return;
        }
        super.onCreate();
        // Outside group B the plugin skips preloading, local APK init and the channel-specific
        // init, so those managers are never initialised here.
        if (!AiolosAnalytics.get().globalABTestIsB()) {
            return;
        }
        LogUtil.t("WeMediaonCreate");
        // 预加载资源
        ResourcePreloader.getInstance().preload();
        // 读取本地安装apk数据
        LocalApkDataManager.getInstance().init();
        // OPPO渠道
        if (TextUtils.equals(App.get().channel, "A016")) {
            // The channel comparison is an exact string match against App.get().channel.
            OppoOpenAppManager.getInstance().init();
        }
    }

    @Override
    public void onGameplayScene() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onGameplayScene()", new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onGameplayScene();
        // Same A/B gate as onCreate, so a refresh happens only where onCreate already ran the
        // init.
        if (!AiolosAnalytics.get().globalABTestIsB()) {
            return;
        }
        LocalApkDataManager.getInstance().refresh();
    }

    @Override
    public String getShowTime(String key) {
        // Returns an empty string for any key without consulting a manager or the patch redirect.
        return "";
    }

    @Override
    public String getADData(String kind) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kind}, this, changeQuickRedirect, false,
                "getADData(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The empty string is returned if the manager throws; the exception is only printed, not
        // passed to the caller.
        String adData = "";
        try {
            adData = AdDataManager.getInstance().getAdData(kind);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adData;
    }

    @Override
    public void addAdWebView(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "addAdWebView(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AdDataManager.getInstance().addWebView(data);
    }

    @Override
    public void writeShowTime(String ui_place, String position, String type) {
        if (PatchProxy.proxy(new Object[]{ui_place, position, type}, this, changeQuickRedirect, false,
                "writeShowTime(String,String,String)", new Class[]{String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // Logs the three arguments joined by underscores, e.g. "home", "1", "2" gives
        // "writeShowTime = home_1_2".
        LogUtil.e("writeShowTime = " + ui_place + "_" + position + "_" + type);
        AdDataManager.getInstance().writeShowTime(ui_place, position, type);
    }

    @Override
    public void openAdWebView(String filePath, String content, String params, String type) {
        if (PatchProxy.proxy(new Object[]{filePath, content, params, type}, this, changeQuickRedirect, false,
                "openAdWebView(String,String,String,String)",
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Forwards with an empty package, so the five-argument overload leaves out the "position"
        // extra.
        openAdWebView(filePath, content, params, "", type);
    }

    @Override
    public void openAdWebView(String filePath, String content, String params, String pkg, String type) {
        if (PatchProxy.proxy(new Object[]{filePath, content, params, pkg, type}, this, changeQuickRedirect, false,
                "openAdWebView(String,String,String,String,String)",
                new Class[]{String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The current time is passed to ApkUtil.clickLock; when it returns true the click is
        // dropped before anything else happens.
        long newLastTime = System.currentTimeMillis();
        if (ApkUtil.clickLock(newLastTime)) {
            return;
        }
        // Only clicks that pass the lock record their time on the App singleton.
        App.get().lastTime = newLastTime;
        //判断网络是否连接
        if (!NetUtil.isNetActive()) {
            // With no active network the user gets a short toast and nothing is opened.
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
            return;
        }
        // 判断类型，打开浏览器或者打开网页广告界面
        if (AdKindConstants.KIND_ONE.equals(type)) {
            // Type "1" treats content as the address to open in the browser; params and pkg are
            // ignored on this path.
            ApkUtil.openBrowser(content, 0);
        } else {
            // The Intent is built from the app's main activity rather than from the plugin.
            Intent intent = new Intent(App.get().mainActivity, WebAdActivity.class);
            Bundle bundle = new Bundle();
            // "adPlace" is always put, even when filePath is null or empty, while the other three
            // keys are put only for non-empty values.
            bundle.putString("adPlace", filePath);
            if (!TextUtils.isEmpty(content)) {
                bundle.putString("url", content);
            }
            if (!TextUtils.isEmpty(params)) {
                bundle.putString("vertiser", params);
            }
            if (!TextUtils.isEmpty(pkg)) {
                bundle.putString("position", pkg);
            }
            intent.putExtras(bundle);
            // Started through UIUtil.startActivityForResult, which handles any result delivered
            // back.
            UIUtil.startActivityForResult(intent);
        }
    }

    @Override
    public String getDefaultData(String kind) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kind}, this, changeQuickRedirect, false,
                "getDefaultData(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fallback data for a kind comes straight from AdDataManager, with no exception handling
        // as in getADData.
        return AdDataManager.getInstance().getDefaultData(kind);
    }

    @Override
    public void handleLocalData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "handleLocalData(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        LogUtil.t("pluginbabybusad handleLocalData");
        AdDataManager.getInstance().handleLocalData(data);
    }

    @Override
    public void onHandleData(DomesticDataBean response, String kind) {
        if (PatchProxy.proxy(new Object[]{response, kind}, this, changeQuickRedirect, false,
                "onHandleData(DomesticDataBean,String)", new Class[]{DomesticDataBean.class, String.class}, void.class).isSupported) {
            return;
        }
        LogUtil.t("pluginbabybusad onHandleData");
        // Passes the domestic response and its kind to AdDataManager, which handles the parsed
        // data.
        AdDataManager.getInstance().handleData(response, kind);
    }

    @Override
    public void onHandleGoogleData(GoogleDataBean response, String kind) {
    }

    @Override
    public void writeAdShowNum(String ui_place, String filePath, String content, String type) {
        if (PatchProxy.proxy(new Object[]{ui_place, filePath, content, type}, this, changeQuickRedirect, false,
                "writeAdShowNum(String,String,String,String)",
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // All four arguments go to AdDataManager, which keeps the per-ad show counts.
        AdDataManager.getInstance().writeAdShowNum(ui_place, filePath, content, type);
    }

    @Override
    public void writeLocalApkShowNum(String type, String pkg, String name) {
        if (PatchProxy.proxy(new Object[]{type, pkg, name}, this, changeQuickRedirect, false,
                "writeLocalApkShowNum(String,String,String)", new Class[]{String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // Show counts for locally installed apps are kept separately from ad counts, in
        // LocalApkDataManager.
        LocalApkDataManager.getInstance().writeShowNum(type, pkg, name);
    }

    @Override
    public String getLocalApkData(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false,
                "getLocalApkData(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return LocalApkDataManager.getInstance().getData(type);
    }

    @Override
    public void handleLocalApkBlackListData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "handleLocalApkBlackListData(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Adds the raw blacklist string to LocalApkDataManager's blacklist.
        LocalApkDataManager.getInstance().addBlackList(data);
    }

    @Override
    public void requestIconLib() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "requestIconLib()", new Class[0],
                void.class).isSupported) {
            return;
        }
        IconLibManager.getInstance().loadIconLib();
    }

    @Override
    public List<String> getEnjoyDatas() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getEnjoyDatas()",
                new Class[0], List.class);
        if (result.isSupported) {
            // The redirect result is an untyped List, so it is cast unchecked to List<String>.
            return (List<String>) result.result;
        }
        return LocalApkDataManager.getInstance().getEnjoyDatas();
    }

    @Override
    public String getOppoOpenAppData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getOppoOpenAppData()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // OppoOpenAppManager is initialised in onCreate only for the matching channel, but this
        // getter calls it whatever the channel.
        return OppoOpenAppManager.getInstance().getData();
    }
}
