/*
 * Holds one process-wide copy of the app's own ad config, read from a language-specific assets
 * JSON and parsed with Gson, and hands out ad lists as JSON strings. init() must run first; until
 * a config has loaded, getAdJson and getRecommendJson return an empty string. getAdJson maps a
 * type code to one list of the config. getRecommendJson builds a filtered recommendation list on
 * its first full call and reuses it afterwards.
 */
package com.jalnoren.plugin.admanager.banner;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认广告管理器
 * <p>
 * 该类主要功能：
 * 1. 从assets中加载广告配置
 * 2. 管理开机广告、关机广告、过关广告和推荐广告
 * 3. 提供各类广告数据的获取方法
 * <p>
 * 使用说明：
 * - 通过getInstance()获取单例实例
 * - 调用init()初始化广告配置
 * - 通过相应方法获取不同类型广告数据
 */
public class DefaultAdManager {

    private String assetJson;                    // 广告配置JSON字符串
    private DefaultSelfAdBean selfAdConfig;      // 广告配置对象
    private List<DefaultDataBean> recommendList; // 推荐广告列表（过滤后的）

    /**
     * 获取单例实例
     */
    public static synchronized DefaultAdManager getInstance() {
        return DefaultAdManager.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        /**
         * The holder class is initialised on first access, so the single instance is created the
         * first time getInstance runs.
         */
        private static final DefaultAdManager INSTANCE = new DefaultAdManager();
    }

    /**
     * 初始化广告管理器
     */
    public void init() {
        loadConfig();
    }

    /**
     * 获取推荐列表JSON
     */
    public String getRecommendJson() {
        if (TextUtils.isEmpty(assetJson) || selfAdConfig == null) {
            return "";
        }

        List<DefaultDataBean> welcomeRe = selfAdConfig.getWelcomeRe();
        if (welcomeRe == null || welcomeRe.size() <= 0) {
            return "";
        }

        // The filtered list is built only once, and later calls reuse it, including calls made
        // after another init(). A build that keeps nothing leaves the list empty, so every later
        // call returns an empty string.
        if (recommendList == null) {
            recommendList = new ArrayList<>();
            // 过滤并初始化推荐列表
            for (int i = 0; i < welcomeRe.size(); i++) {
                DefaultDataBean bean = welcomeRe.get(i);
                String image = bean.getImage();
                // Image paths are moved under the recommend folder: "a.png" becomes
                // "res/img/xx/g/recommend/a.png", while a path that already starts with that
                // prefix is kept unchanged.
                if (!image.startsWith("res/img/xx/g/recommend/")) {
                    image = "res/img/xx/g/recommend/" + image;
                }

                // Entries whose image file is not present in assets are dropped.
                if (AssetsUtil.checkFileExist(App.get(), image)) {
                    String appKey = BusinessAdUtil.getAppKeyWithChannel(bean);
                    // Entries whose channel app key equals this app's own package name are left
                    // out of the list.
                    if (!App.get().packName.equals(appKey)) {
                        // setImage changes the bean that selfAdConfig also holds, so later
                        // getAdJson("4") results carry the prefixed path for the entries kept
                        // here.
                        bean.setImage(image);
                        recommendList.add(bean);
                    }
                }
            }
        }

        if (recommendList == null || recommendList.isEmpty()) {
            return "";
        }

        return new Gson().toJson(recommendList);
    }

    /**
     * 加载广告配置
     */
    private void loadConfig() {
        // International builds read the English file and all other builds the Chinese one. The
        // result replaces any config loaded before.
        assetJson = IOUtil.getJsonFromAssets(
                ApkUtil.isInternationalApp() ? "res/android_en.json" : "res/android_zh.json"
        );
        selfAdConfig = parseSelfAdConfig();
    }

    /**
     * 获取指定类型的广告
     *
     * @param adType 广告类型标识
     */
    public String getAdJson(String adType) {
        List<DefaultDataBean> ads = getAdsByType(adType);
        if (ads == null || ads.isEmpty()) {
            return "";
        }
        return new Gson().toJson(ads);
    }

    /**
     * 获取指定类型的广告列表数据
     */
    private List<DefaultDataBean> getAdsByType(String adType) {
        if (TextUtils.isEmpty(assetJson) || selfAdConfig == null) {
            return null;
        }
        return selectByType(selfAdConfig, adType);
    }

    /**
     * 根据广告类型选择对应的广告列表
     *
     * @param config 广告配置对象
     * @param adType 广告类型
     */
    private List<DefaultDataBean> selectByType(DefaultSelfAdBean config, String adType) {
        List<DefaultDataBean> adList = null;
        // Codes other than "1", "2", "4" and "19" match no case and give null, which getAdJson
        // turns into an empty string.
        switch (adType) {
            case "1":
                adList = config.getStartUp();
                break;
            case "2":
                adList = config.getShutDown();
                break;
            case "4":
                adList = config.getWelcomeRe();
                break;
            case "19":
                adList = config.getWallad();
                break;
        }
        return adList;
    }

    /**
     * 解析广告配置JSON
     */
    private DefaultSelfAdBean parseSelfAdConfig() {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, which leaves selfAdConfig null, so both
        // getters then return an empty string.
        return gson.fromJson(assetJson, DefaultSelfAdBean.class);
    }
}
