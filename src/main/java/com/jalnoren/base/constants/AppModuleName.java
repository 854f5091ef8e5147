/*
 * Plugin names are held as string constants, and the private constructor keeps the class from
 * being instantiated. Some field names differ from their values: for example, AD_BannerManager
 * holds "BannerManager". Anything matching a plugin by name must therefore compare against the
 * value, not the field name.
 */
package com.jalnoren.base.constants;

/**
 * 插件（模块）名称
 */
public final class AppModuleName {

    private AppModuleName() {
    }

    public static final String BaseService = "BaseService";
    public static final String Agreement = "Agreement";
    public static final String MemberCenter = "MemberCenter";
    public static final String PayView = "PayView";
    public static final String ParentCenter = "ParentCenter";
    public static final String Timer = "Timer";
    public static final String VideoOl = "VideoOl";
    public static final String ShanYan = "ShanYan";
    public static final String TencentWebView = "TencentWebView";
    public static final String WelcomeInsert = "WelcomeInsert";
    public static final String AD_BannerManager = "BannerManager";
    public static final String AD_BaiduMobAds = "BdAd";
    public static final String AD_BaiduSdk = "BaiduSdk";
    public static final String GdtSdk = "GdtSdk";
    public static final String ToutiaoAd = "ToutiaoAd";
    public static final String ToutiaoSdk = "ToutiaoSdk";
    public static final String KuaiShouAd = "KuaiShouAd";
    public static final String HuaweiAd = "HuaweiAd";
    public static final String WanYu = "WanYu";
    public static final String XiaomiUnion = "XiaomiUnion";
    public static final String JalnorenUpdate = "JalnorenUpdate";
}
