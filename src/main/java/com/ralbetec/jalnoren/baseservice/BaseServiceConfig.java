/*
 * Static entry points for setting up the base service layer. Initialization, the channel and the
 * international flag go to BBAppHelper, and the default language goes to LanguageUtil. The
 * AppModuleManager singleton is registered to receive Activity lifecycle callbacks.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Application;

import com.ralbetec.jalnoren.utils.LanguageUtil;

/**
 * Desc  应用基础服务配置
 */
public class BaseServiceConfig {
    /**
     * 获取基础层版本号
     */
    public static int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    /**
     * 获取基础层版本名称
     */
    public static String getVersionName() {
        // The name is a fixed literal, while getVersionCode reads the generated BuildConfig, so
        // the two are not kept in step by the build.
        return "2.2.1";
    }

    /**
     * 初始化
     */
    public static void init() {
        BBAppHelper.init();
    }

    /**
     * 初始化并设置渠道号
     *
     * @param channelName 渠道名称
     */
    public static void init(String channelName) {
        // Initialization runs first, so the channel is applied to an already initialized helper.
        BBAppHelper.init();
        setChannel(channelName);
    }

    /**
     * 设置渠道号
     *
     * @param channelName 渠道名称
     */
    public static void setChannel(String channelName) {
        BBAppHelper.setChannel(channelName);
    }

    /**
     * 设置是否是国际版
     */
    public static void setIsInternationalApp(boolean isInternationalApp) {
        BBAppHelper.setIsInternationalApp(isInternationalApp);
    }

    /**
     * 设置默认使用的语言，如：zh,en
     *
     * @param defaultLanguage 语言代码
     */
    public static void setDefaultLanguage(String defaultLanguage) {
        LanguageUtil.setDefaultLanguage(defaultLanguage);
    }

    /**
     * 注册App层级的Activity生命周期回调，建议在Application中{@link
     * android.app.Application#onCreate()}中调用
     */
    public static void registerActivityLifecycleCallback(Application application) {
        // A null application is ignored without error, and in that case no lifecycle callbacks are
        // registered.
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(AppModuleManager.get());
    }
}
