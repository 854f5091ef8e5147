/*
 * Fetches the server's switch configuration, flattens its ad, media, third-party ad, payment and
 * inspire sections into one string map, persists that map through SpUtil and reports each switch
 * to analytics. requestAdSwitch sends the request on the io scheduler. On success,
 * applyOpenTypeBean keeps the DataBean in openTypeData, turns each section into key/value pairs
 * with a build helper, merges and stores them, then sends the statistics. On failure openTypeData
 * is cleared. In both cases the caller's AdEventListener is notified, and in debug builds
 * logSwitchConfig prints the switch state that AdSwitchChecker and PayUtil report.
 */
package com.jalnoren.plugin.admanager.config;

import com.jalnoren.app.App;
import com.jalnoren.app.ExtendC;
import com.jalnoren.plugin.admanager.api.ApiService;
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;
import com.jalnoren.plugin.admanager.listener.AdEventListener;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Ad switch configuration manager.
 */
public class AdSwitchManager {

    /**
     * Private so that the only instance is the one created by SingletonHolder.
     */
    private AdSwitchManager() {
    }

    /**
     * The holder class is initialised on first call, so the instance is created lazily and exactly
     * once under the JVM's class-initialisation rules.
     */
    public static AdSwitchManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Set only when a response has status "1" and non-null data, and nulled on request failure.
     * Otherwise it keeps its previous value, so it may hold data from an earlier successful
     * request.
     */
    public OpenTypeBean.DataBean openTypeData;

    /**
     * Request ad switch configuration.
     */
    public void requestAdSwitch(final AdEventListener callback) {
        // The logged fields mirror, in order, the arguments passed to getOpenType below, including
        // the fixed leading "2".
        final String url = UrlUtil.getAdSwitchUrl();
        BBLogUtil.e("requestOpenType data = " + "2" + "|" + App.get().channel + "|"
                + App.get().packName + "|" + UIUtil.getLanguageInt() + "|" +
                UIUtil.getDeviceManufacturer() + "|" + App.get().versionCode);
        BBLogUtil.ad("request ad switch");

        // Language and versionCode are converted to strings by appending "". No observeOn is
        // applied, so this chain does not move the callbacks onto the main thread.
        ApiService.getAdApi().getOpenType(url, "2", App.get().channel, App.get().packName, UIUtil.getLanguageInt()
                        + "", UIUtil.getDeviceManufacturer(),
                App.get().versionCode + "")
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<OpenTypeBean>() {
                    @Override
                    public void onSuccess(OpenTypeBean data) {
                        // The base observer's handling runs before this class applies the data.
                        super.onSuccess(data);
                        BBLogUtil.ad("request ad switch success");
                        // applyOpenTypeBean ignores responses whose status is not "1", yet onReady
                        // is still called, so onReady means the request returned, not that new
                        // switches were stored.
                        applyOpenTypeBean(data);
                        callback.onReady();
                    }

                    @Override
                    public void onFail(Response<OpenTypeBean> response, Throwable e) {
                        super.onFail(response, e);
                        // Clears only the in-memory bean; map values already written through
                        // SpUtil are not touched here.
                        openTypeData = null;
                        BBLogUtil.ad("request ad switch fail" + e.getMessage());
                        // Logs whatever switch state is currently in effect after the failure.
                        logSwitchConfig();
                        callback.onFailed("request ad switch fail");
                    }
                });
    }

    /**
     * Apply ad switch configuration from OpenTypeBean.
     */
    private void applyOpenTypeBean(OpenTypeBean data) {
        String resultCode = data.getStatus();
        // The constant-first equals keeps a null status from throwing and simply skips applying.
        if ("1".equals(resultCode)) {
            BBLogUtil.ad("开关配置：" + new Gson().toJson(data, OpenTypeBean.class));
            OpenTypeBean.DataBean bean = data.getData();
            if (bean != null) {
                // Save the bean for later use.
                openTypeData = bean;
                // Each section must be present, because the build helpers dereference their bean
                // without null checks.
                OpenTypeBean.DataBean.AdBean adBean = bean.getAd();
                OpenTypeBean.DataBean.MediaBean mediaBean = bean.getMedia();
                OpenTypeBean.DataBean.ThirdAdBean thirdAdBean = bean.getThirdAd();
                OpenTypeBean.DataBean.PayBean payBean = bean.getPay();
                OpenTypeBean.DataBean.InspireBean inspireBean = bean.getInspire();

                Map<String, String> adMap = buildAdMap(adBean);
                Map<String, String> mediaMap = buildMediaMap(mediaBean);
                Map<String, String> thirdMap = buildThirdAdMap(thirdAdBean);
                Map<String, String> payMap = buildPayMap(payBean);
                Map<String, String> inspireMap = buildInspireMap(inspireBean);

                // 直客开关配置
                sendStatistics("直客",adMap);

                // Merge all switch maps into adMap.
                adMap.putAll(mediaMap);
                // The ad-section statistics above were sent before this merge, since after putAll
                // adMap is the combined map. If two sections share a key, the later putAll wins:
                // media, then third-party, then pay, then inspire.
                adMap.putAll(thirdMap);
                adMap.putAll(payMap);
                adMap.putAll(inspireMap);

                // Persist combined result map to SharedPreferences.
                SpUtil.putStringMap(adMap);

                // 自媒体开关配置
                sendStatistics("自媒体",mediaMap);

                // 第三方开关配置
                sendStatistics("第三方广告",thirdMap);

                // 支付开关配置
                sendStatistics("支付",payMap);

                // 激励开关配置
                sendStatistics("激励视频",inspireMap);

                // Print out all obtained switch configurations for convenience.
                logSwitchConfig();
            }
        }
    }

    /**
     * Log all ad switch configurations in debug builds.
     */
    public void logSwitchConfig() {
        // Release builds return at once, so the AdSwitchChecker and PayUtil lookups below run only
        // when debugging.
        if (!BBLogUtil.isDebug()) {
            return;
        }
        // LinkedHashMap keeps insertion order so the JSON follows the grouping. Each separator key
        // uses a different number of dashes because a repeated key would overwrite the earlier
        // entry in its original position instead of adding a new one.
        Map<String, String> result = new LinkedHashMap<>();
        // 直客
        result.put("直客-开屏", AdSwitchChecker.isStartupAdEnabled() + "");
        result.put("直客-游戏-banner", AdSwitchChecker.isBannerAdEnabled() + "");
        result.put("直客-mv贴片", AdSwitchChecker.isPasterAdEnabled() + "");
        result.put("直客-插屏", AdSwitchChecker.isInfixAdEnabled() + "");
        result.put("直客-家长中心-banner", AdSwitchChecker.isParentBannerEnabled() + "");
        result.put("直客-休息页面", AdSwitchChecker.isRestAdEnabled() + "");
        result.put("直客-解锁页面", AdSwitchChecker.isAdUnlockEnabled() + "");
        result.put("直客-定制", AdSwitchChecker.isCustomAdEnabled() + "");
        result.put("直客-退屏", AdSwitchChecker.isShutdownAdEnabled() + "");
        result.put("直客-欢迎页-插屏", AdSwitchChecker.isWelcomeInsertEnabled() + "");

        // 第三方广告
        result.put("------", "------");
        result.put("第三方广告-开屏", AdSwitchChecker.isStartupAdAvailable() + "");
        result.put("第三方广告-游戏-banner", AdSwitchChecker.isThirdAdBannerEnabled() + "");
        result.put("第三方广告-banner-关闭按钮", AdSwitchChecker.isAdManager4Enabled() + "");
        result.put("第三方广告-插屏，用的是banner开关", AdSwitchChecker.isBannerStateOn() + "");
        result.put("第三方广告-mv贴片，用的是banner开关", AdSwitchChecker.isBannerStateEnabled() + "");
        result.put("第三方广告-退屏，用的是banner开关", AdSwitchChecker.isBannerStateActive() + "");
        result.put("第三方广告-素材采集", AdSwitchChecker.isCollectEnabled() + "");
        result.put("第三方广告-素材采集抽样率", AdSwitchChecker.getCollectRatio() + "");
        result.put("第三方广告-开屏全屏点击区域", AdSwitchChecker.isStartupJumpAreaFullEnabled() + "");

        // 自媒体
        result.put("-------", "------");
        // These media rows read the values back through AdSwitchChecker, whose own keys decide
        // what is shown.
        result.put("自媒体-开屏", AdSwitchChecker.isStartupStateEnabled() + "");
        result.put("自媒体-退屏", AdSwitchChecker.isShutdownStateEnabled() + "");
        result.put("自媒体-插屏", AdSwitchChecker.isInfixStateEnabled() + "");
        result.put("自媒体-左下角", AdSwitchChecker.isWelcomeReAdEnabled() + "");
        result.put("自媒体-通知栏开关", AdSwitchChecker.isPushEnabled() + "");
        result.put("自媒体-谷歌首屏9logo", AdSwitchChecker.isAdWallEnabled() + "");
        result.put("自媒体-banner", AdSwitchChecker.isBannerOnlyEnabled() + "");
        result.put("自媒体-故事推荐", AdSwitchChecker.isRestStoryEnabled() + "");
        result.put("自媒体-休息页面app推荐", AdSwitchChecker.isRestAppEnabled() + "");
        result.put("自媒体-开屏全屏点击区域", AdSwitchChecker.isStartupFullClickEnabled() + "");

        // 激励
        result.put("--------", "------");
        // A single row covers the inspire section, matching the one key built by buildInspireMap.
        result.put("激励广告-激励广告开关", AdSwitchChecker.isInspireEnabled() + "");

        // 支付
        result.put("---------", "------");
        // Payment rows come from PayUtil rather than AdSwitchChecker.
        result.put("支付-付费去广告", PayUtil.INSTANCE.isPayOpen() + "");
        result.put("支付-支付宝", PayUtil.INSTANCE.isAliPayOpen() + "");
        result.put("支付-微信支付", PayUtil.INSTANCE.isWeixinPayOpen() + "");
        result.put("支付-百度钱包", PayUtil.INSTANCE.isBaiduPayOpen() + "");
        
        // Serialising the whole map gives one log line with every label and value in insertion
        // order.
        BBLogUtil.ad("开关配置具体对应：" + new Gson().toJson(result));
    }

    /**
     * Sends one analytics event per entry under a fixed event id, with the section label as type
     * and "key_value" as value. For example, ad_banner "1" gives "ad_banner_1", and a null value
     * gives "ad_banner_null". HashMap iteration order is unspecified, so events arrive in no fixed
     * order.
     */
    private void sendStatistics(String type, Map<String, String> adMap) {
        for (Map.Entry<String, String> entry : adMap.entrySet()) {
            UmengAnalytics.get().sendEventWithMap("D56965EB25FC413890D66E3A2FFDC85D",type,
                    entry.getKey() + "_" + entry.getValue());
        }
    }

    /**
     * Copies the ad section into fixed keys. Getter results, null included, are stored unchanged,
     * and welcomeInsertState is read as a field rather than through a getter.
     */
    private Map<String, String> buildAdMap(OpenTypeBean.DataBean.AdBean adBean) {
        Map<String, String> adMap = new HashMap<>();
        adMap.put("ad_banner", adBean.getBanner());
        adMap.put("ad_startup_state", adBean.getStartUp());
        adMap.put("ad_infix_state", adBean.getInfix());
        adMap.put("ad_parent_banner_state", adBean.getParentBanner());
        adMap.put("ad_paster_state", adBean.getPaster());
        adMap.put("ad_rest_state", adBean.getRest());
        adMap.put("ad_unlock_state", adBean.getUnlock());
        adMap.put("ad_custom_state", adBean.getCustom());
        adMap.put("ad_shutdown_state", adBean.getShutDown());
        adMap.put("parent_entry_state", adBean.getParentEntryState());
        adMap.put("welcome_insert_state", adBean.welcomeInsertState);
        return adMap;
    }

    /**
     * Media keys have no section prefix. download_state takes its value from getDonwloadType.
     */
    private Map<String, String> buildMediaMap(OpenTypeBean.DataBean.MediaBean mediaBean) {
        Map<String, String> mediaMap = new HashMap<>();
        mediaMap.put("banner", mediaBean.getBanner());
        mediaMap.put("startup_state", mediaBean.getStartUp());
        mediaMap.put("shutdown_state", mediaBean.getShutDown());
        mediaMap.put("infix_state", mediaBean.getInfix());
        mediaMap.put("welcome_re_state", mediaBean.getWelcomeRe());
        mediaMap.put("game_re_state", mediaBean.getGameRe());
        mediaMap.put("push_state", mediaBean.getPush());
        mediaMap.put("box_state", mediaBean.getBox());
        mediaMap.put("introduction_state", mediaBean.getIntroduction());
        mediaMap.put("natural_state", mediaBean.getNatural());
        mediaMap.put("mv_re_state", mediaBean.getMvRe());
        mediaMap.put("download_state", mediaBean.getDonwloadType());
        mediaMap.put("pay4ad_state", mediaBean.getPay4Ad());
        mediaMap.put("ad_wall_state", mediaBean.getAdWallState());
        mediaMap.put("box_style", mediaBean.getBoxStyle());

        // rest page states.
        mediaMap.put("rest_story_state", mediaBean.getStoryState());
        mediaMap.put("rest_app_state", mediaBean.getAppState());

        // accompany.
        mediaMap.put(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, mediaBean.getAccompanyState());
        // activity inspire.
        mediaMap.put(ExtendC.ExtendMediaSwitchStr.ACTIVITY_INSPIRE_STATE, mediaBean.getActivityInspireState());
        return mediaMap;
    }

    private Map<String, String> buildThirdAdMap(OpenTypeBean.DataBean.ThirdAdBean thirdAdBean) {
        Map<String, String> thirdMap = new HashMap<>();
        // Third-party keys carry a "thirdad_" prefix so they stay distinct from the unprefixed
        // media keys after the merge.
        thirdMap.put("thirdad_banner_state", thirdAdBean.getBanner());
        thirdMap.put("thirdad_startup_state", thirdAdBean.getStartUp());
        thirdMap.put("thirdad_network_state", thirdAdBean.getNetWork());
        thirdMap.put("thirdad_collect_state", thirdAdBean.getCollectState());
        thirdMap.put("thirdad_collect_ratio", thirdAdBean.getCollectRatio());

        // In the Dueros app the close-banner switch is forced to "1", whatever the server sent.
        if (ApkUtil.isDuerosApp()) {
            thirdMap.put("admanager_4", "1");
        } else {
            thirdMap.put("admanager_4", thirdAdBean.getCloseBannerState());
        }
        return thirdMap;
    }

    /**
     * pay4ad_state2 differs from the media section's pay4ad_state, so both values survive the
     * merge.
     */
    private Map<String, String> buildPayMap(OpenTypeBean.DataBean.PayBean payBean) {
        Map<String, String> payMap = new HashMap<>();
        payMap.put("pay4ad_state2", payBean.getVipState());
        payMap.put("ali_pay_state", payBean.getAliPayState());
        payMap.put("baidu_pay_state", payBean.getBdPayState());
        payMap.put("weixin_pay_state", payBean.getWxPayState());
        return payMap;
    }

    /**
     * The inspire section contributes only inspire_state.
     */
    private Map<String, String> buildInspireMap(OpenTypeBean.DataBean.InspireBean inspireBean) {
        Map<String, String> inspireMap = new HashMap<>();
        inspireMap.put("inspire_state", inspireBean.getInspireState());
        return inspireMap;
    }

    /**
     * Nested holder class whose static initialiser builds the single instance.
     */
    private static class SingletonHolder {
        private static final AdSwitchManager instance = new AdSwitchManager();
    }

}
