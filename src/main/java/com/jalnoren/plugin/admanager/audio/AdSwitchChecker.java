/*
 * Answers yes/no questions about which ad features may run, mostly by reading string flags through
 * SpUtil and treating any value other than "0" as on. Three helpers differ only in the fallback
 * they pass when reading a key: isAppAdSettingOn uses BaseServiceManager's mDefaultAppAdState,
 * isBannerSettingOn uses mDefaultBannerState, and isStartupSettingOn uses mDefaultStartupState.
 * Other methods hard-code a "0" fallback or require an exact "1". Composite checks OR or AND these
 * leaves, and some also consult AdSwitchManager's open-type data, the install channel, loaded
 * modules or the current network. No state is kept here, so each call reads the stored values
 * again.
 */
package com.jalnoren.plugin.admanager.audio;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;
import com.jalnoren.plugin.admanager.config.AdSwitchManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 广告开关检查器类
 * 集中管理所有广告开关的检查逻辑
 */
public class AdSwitchChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 退出广告开关或三方banner状态任一打开
     * @return 如果任一开关打开返回true，否则返回false
     */
    public static boolean isShutdownOrBannerEnabled() {
        // When a patch supplies this method, its boxed Boolean is returned and the checks below
        // are skipped; every method in this class opens with the same guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "abstract()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The OR short-circuits left to right, so later keys are read only while the earlier ones
        // are off. The last leaf uses a fixed "0" fallback rather than the banner default.
        return isShutdownAdEnabled() || isShutdownStateEnabled() || isBannerStateActive();
    }

    /**
     * 解锁广告开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isAdUnlockEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "break()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reads key ad_unlock_state; with no stored value, the result follows mDefaultAppAdState.
        return isAppAdSettingOn("ad_unlock_state");
    }

    /**
     * 家长模式Banner开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isParentBannerEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "case()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("ad_parent_banner_state");
    }

    /**
     * 任一banner开关是否打开
     * @return 如果任一开关打开返回true，否则返回false
     */
    public static boolean isAnyBannerEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "catch()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: if thirdad_banner_state is stored as "0" but ad_banner is unset and
        // mDefaultBannerState is "1", the second leaf makes this true.
        return isThirdAdBannerEnabled() || isBannerAdEnabled() || isBannerOnlyEnabled();
    }

    /**
     * 数据收集开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isCollectEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "class()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only an exact "1" counts here, unlike most switches; a missing key reads as "0", so both
        // "2" and an absent value give false.
        return "1".equals(SpUtil.getString("thirdad_collect_state", "0"));
    }

    /**
     * 三方banner状态开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isBannerStateOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "const()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any stored value other than "0", even an empty string, counts as on; a missing key gives
        // false because the fallback is "0".
        return !"0".equals(SpUtil.getString("thirdad_banner_state", "0"));
    }

    /**
     * 开屏广告点击区域全屏开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isStartupFullClickEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "continue()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The media part of AdSwitchManager's open-type data decides this, so the result stays
        // false until that data is set; a null at either level means off.
        OpenTypeBean.DataBean openTypeData = AdSwitchManager.getInstance().openTypeData;
        if(openTypeData == null) {
            return false;
        }
        OpenTypeBean.DataBean.MediaBean thirdAdInfo = openTypeData.getMedia();
        if(thirdAdInfo == null) {
            return false;
        }
        // TextUtils.equals accepts a null field and reads it as off; only "1" turns this on.
        return TextUtils.equals("1", thirdAdInfo.startupClickFullState);
    }

    /**
     * 家长模式入口开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isParentEntryEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "default()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Fixed "0" fallback: the entry stays off until a non-"0" value is stored.
        return !"0".equals(SpUtil.getString("parent_entry_state", "0"));
    }

    /**
     * 获取采集比例（默认0）
     * @return 采集比例
     */
    public static String getCollectRatio() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returned as the raw stored string, with "0" when nothing is stored; turning it into a
        // number is left to the caller.
        return SpUtil.getString("thirdad_collect_ratio", "0");
    }

    /**
     * 休息模式广告开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isRestAdEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "else()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("ad_rest_state");
    }

    /**
     * 休息模式，APP内模块开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isRestAppEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "extends()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same fixed-"0" rule as isParentEntryEnabled, applied to key rest_app_state.
        return !"0".equals(SpUtil.getString("rest_app_state", "0"));
    }

    /**
     * infix 相关开关任一打开
     * @return 如果任一开关打开返回true，否则返回false
     */
    public static boolean isAnyInfixEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "final()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // infix_state is checked first; ad_infix_state is read only when infix_state is off.
        return isInfixStateEnabled() || isInfixAdEnabled();
    }

    /**
     * 休息模式，故事模块开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isRestStoryEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "finally()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !"0".equals(SpUtil.getString("rest_story_state", "0"));
    }

    /**
     * 定制化广告开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isCustomAdEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("ad_custom_state");
    }

    /**
     * 退出广告开关（ad_shutdown_state）是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isShutdownAdEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "goto()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("ad_shutdown_state");
    }

    /**
     * banner广告开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isBannerAdEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isBannerSettingOn("ad_banner");
    }

    /**
     * 欢迎页插屏开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isWelcomeInsertEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "implements()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("welcome_insert_state");
    }

    /**
     * 欢迎页 welcome_re_state 开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isWelcomeReAdEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "throws()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("welcome_re_state");
    }

    /**
     * 视频模块 mv_re_state 开关是否打开（特定渠道与DuerOS应用除外）
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isVideoOlAdEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "import()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The channel check runs first, so on channel mc_006 the switch is never read; equals is
        // called on the literal, so a null channel value simply does not match.
        if ("mc_006".equals(App.get().METADATA.getString("MARKET_CHANNELS_SORT"))) {
            return false;
        }

        if (ApkUtil.isDuerosApp()) {
            return false;
        }
        // The VideoOl module must be present before mv_re_state is read; the && skips the read
        // when it is absent.
        return AppModuleManager.get().contain(AppModuleName.VideoOl) && isAppAdSettingOn("mv_re_state");

    }

    /**
     * 开屏开关（startup_state）是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isStartupStateEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "return()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("startup_state");
    }

    /**
     * 开屏广告跳转区域全屏开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isStartupJumpAreaFullEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "instanceof()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Mirrors isStartupFullClickEnabled, but reads the thirdAd part of the open-type data and
        // its startupJumpUrlAreaFullState field.
        OpenTypeBean.DataBean openTypeData = AdSwitchManager.getInstance().openTypeData;
        if(openTypeData == null) {
            return false;
        }
        OpenTypeBean.DataBean.ThirdAdBean thirdAdInfo = openTypeData.getThirdAd();
        if(thirdAdInfo == null) {
            return false;
        }
        return TextUtils.equals("1", thirdAdInfo.startupJumpUrlAreaFullState);
    }

    /**
     * 是否可以展示三方开屏广告
     * @return 如果可以展示开屏广告返回true，否则返回false
     */
    public static boolean isStartupAdAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "interface()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both the thirdad_startup_state flag, with mDefaultStartupState as fallback, and the
        // network rule must pass; the network is checked only once the flag is on.
        return isStartupSettingOn("thirdad_startup_state") && isNetworkAllowed();
    }

    /**
     * 推送开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isPushEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "native()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("push_state");
    }

    /**
     * 广告墙开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isAdWallEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "static()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("ad_wall_state");
    }

    /**
     * 激励开关是否打开
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isInspireEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "super()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The fallback comes from mDefaultInspireState, so an unset key follows that service
        // default instead of counting as off.
        return !"0".equals(SpUtil.getString("inspire_state", BaseServiceManager.get().mDefaultInspireState));
    }

    /**
     * welcome_re_state 开关打开且其值明确为"1"
     * @return 满足时返回true，否则返回false
     */
    public static boolean isWelcomeReExplicitlyEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "switch()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The second read uses an empty-string fallback, so an unset key fails it whatever the
        // app-ad default is. A stored "2" passes the first check but fails the second, so in
        // effect only a stored "1" returns true.
        return isAppAdSettingOn("welcome_re_state") && "1".equals(SpUtil.getString("welcome_re_state", ""));
    }

    /**
     * 贴片广告开关是否打开（DuerOS应用除外）
     * @return 如果开关打开返回true，否则返回false
     */
    public static boolean isPasterAdEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "try()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // When ApkUtil.isDuerosApp() is true, false is returned before ad_paster_state is read.
        if (ApkUtil.isDuerosApp()) {
            return false;
        }
        return isAppAdSettingOn("ad_paster_state");
    }

    /**
     * startup_state 或 ad_startup_state 任一打开
     * @return 如果任一开关打开返回true，否则返回false
     */
    public static boolean isAnyStartupEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "strictfp()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both leaves share the app-ad fallback, so with neither key stored the result is whether
        // mDefaultAppAdState differs from "0".
        return isStartupStateEnabled() || isStartupAdEnabled();
    }

    /**
     * 三方banner状态开关
     */
    public static boolean isBannerStateActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "volatile()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reads thirdad_banner_state with a fixed "0" fallback, the same key and rule as
        // isBannerStateOn and isBannerStateEnabled; isThirdAdBannerEnabled reads the same key with
        // the banner default instead.
        return !"0".equals(SpUtil.getString("thirdad_banner_state", "0"));
    }

    /**
     * 退出广告开关（shutdown_state）
     */
    public static boolean isShutdownStateEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "public()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("shutdown_state");
    }

    /**
     * infix_state 开关
     */
    public static boolean isInfixStateEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "while()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("infix_state");
    }

    /**
     * banner 开关
     */
    public static boolean isBannerOnlyEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "throw()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isBannerSettingOn("banner");
    }

    /**
     * admanager_4 开关是否为"1"
     */
    public static boolean isAdManager4Enabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "private()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Exact "1" only, with "0" as fallback, the same rule as isCollectEnabled.
        return "1".equals(SpUtil.getString("admanager_4", "0"));
    }

    /**
     * ad_infix_state 开关
     */
    public static boolean isInfixAdEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "new()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("ad_infix_state");
    }

    /**
     * 三方banner广告开关
     */
    public static boolean isThirdAdBannerEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "protected()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: with thirdad_banner_state unset and mDefaultBannerState "1", this returns true
        // while isBannerStateActive returns false; once any value is stored, the two agree.
        return isBannerSettingOn("thirdad_banner_state");
    }

    /**
     * 自身是否可以展示开屏
     */
    public static boolean isStartupAdEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "this()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isAppAdSettingOn("ad_startup_state");
    }
    /**
     * banner是否可以展示
     */
    public static boolean isBannerStateEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "transient()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !"0".equals(SpUtil.getString("thirdad_banner_state", "0"));
    }

    /**
     * 当前网络是否允许加载三方广告
     */
    public static boolean isNetworkAllowed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "package()", new Class[0], boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Order matters: WiFi is tested first, so on WiFi the stored network rule is ignored; only
        // off WiFi does an inactive network give false.
        if(NetUtil.isWiFiActive()) {
            // 当前是wifi，则所有情况可以展示
            return true;
        }
        else if(!NetUtil.isNetActive()) {
            // 没有网络，则不能展示
            return false;
        }
        else {
            // Off WiFi with a live connection, the stored code decides, with "1" as fallback. "2"
            // allows, "3" defers to the ParentCenter rule, and anything else denies, including the
            // "1" fallback. Example: cellular with no stored value gives false.
            switch(SpUtil.getString("thirdad_network_state", "1")) {
                case "2":
                    return true;
                case "3":
                    // Without the ParentCenter plugin, "3" denies outright and RecommendNetManager
                    // is not consulted.
                    if(PluginUtil.INSTANCE.getPlugin("ParentCenter") == null) {
                        return false;
                    }
                    return RecommendNetManager.isTrafficAllow4ThirdAd();
                default:
                    return false;
            }
        }
    }

    /**
     * APP内App广告模块开关是否打开（私有方法）
     */
    private static boolean isAppAdSettingOn(String typeCode) {
        // Only a stored "0" means off; any other value means on, and an unset key takes
        // mDefaultAppAdState. Example: default "1" and key unset gives true; key stored as "0"
        // gives false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{typeCode}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 如果业务code为0，则广告不可以展示
        return !"0".equals(SpUtil.getString(typeCode, BaseServiceManager.get().mDefaultAppAdState));
    }

    /**
     * APP内Banner广告模块开关是否打开（私有方法）
     */
    private static boolean isBannerSettingOn(String typeCode) {
        // Same rule as isAppAdSettingOn, but an unset key takes mDefaultBannerState instead.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{typeCode}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 如果业务code为0，则广告不可以展示
        return !"0".equals(SpUtil.getString(typeCode, BaseServiceManager.get().mDefaultBannerState));
    }

    /**
     * 开屏类开关是否打开（默认值取开屏默认状态）
     */
    public static boolean isStartupSettingOn(String typeCode) {
        // Same rule with mDefaultStartupState as fallback; unlike the other two helpers it is
        // public, and isStartupAdAvailable uses it for thirdad_startup_state.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{typeCode}, null, changeQuickRedirect, true, "for(String)", new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 如果业务code为0，则广告不可以展示
        return !"0".equals(SpUtil.getString(typeCode, BaseServiceManager.get().mDefaultStartupState));
    }
}
