/*
 * Connects the Baidu mobile ads SDK to the app's IBaiduMobAds module interface, and serves as both
 * the module and its implementation. Three native slots (domestic interstitial, video patch and
 * shutdown) each follow the same order: preload, ready check, then show or get. A successful
 * FeedAdLoader callback stores the first NativeResponse in that slot's field, and the show or get
 * method reads it from there. Splash and banner ads go instead through isAdSupport and
 * onAdRequest. These dispatch on the config's position and format, after resolveAdIds fills empty
 * ids from manifest values.
 */
package com.jalnoren.plugin.bdad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.BBADBannerListener;
import com.jalnoren.ad.BBADListener;
import com.jalnoren.ad.BBADRequestListener;
import com.jalnoren.ad.BBADSplashListener;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.bean.PermissionBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.plugin.bdad.loader.FeedAdLoader;
import com.jalnoren.plugin.bdad.banner.request.BannerAdViewRequest;
import com.jalnoren.plugin.bdad.banner.request.BannerNativeRequest;
import com.jalnoren.plugin.bdad.splash.SplashAdLoader;
import com.jalnoren.plugin.bdad.splash.SplashAdRequest;
import com.jalnoren.plugin.bdad.view.NativeInterstitialHelper;
import com.jalnoren.plugin.bdad.view.NativeShutdownView;
import com.jalnoren.plugin.bdad.view.NativeVideoPatchPreView;
import com.jalnoren.plugins.interfaces.IBaiduMobAds;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

/**
 * <pre>
 *     desc   : 百度广告组件
 * </pre>
 */
public class PluginBdAd extends AppModule<IBaiduMobAds> implements IBaiduMobAds {

    /** 国内插屏广告信息对象 */
    private NativeResponse domesticInterstitialAd = null;

    /** 视频贴片广告信息对象 */
    private NativeResponse videoPatchPreAd = null;

    /** 退出广告信息对象 */
    private NativeResponse shutdownAd = null;

    private String adAppId;
    private String adUnitId;


    public PluginBdAd(Context context) {
        super(context);
    }


    @Override
    public String desc() {
        return "百度广告组件";
    }

    /**
     * Returns the module object itself, so callers of the interface and the module share the same
     * slot fields.
     */
    @Override
    public IBaiduMobAds getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.AD_BaiduMobAds;
    }

    /**
     * The base initSDK runs first, then the Baidu SDK is configured.
     */
    @Override
    public void initSDK() {
        super.initSDK();
        initBaiduSdk();
    }

    /**
     * 初始化百度 SDK
     */
    private void initBaiduSdk() {
        // The SDK config is built and initialised with the application context before any
        // permission flag below is set.
        new BDAdConfig.Builder().build(App.get()).init();
        // Device-id reading and storage follow whether those permissions are held at this moment;
        // these flags are set only here, so they keep their values from init time.
        MobadsPermissionSettings.setPermissionReadDeviceID(PermissionUtil.hasPermission(PermissionBean.ALL_READ_PHONE_STATE));
        // App-list access is always enabled and location always disabled, whatever permissions are
        // granted.
        MobadsPermissionSettings.setPermissionAppList(true);
        MobadsPermissionSettings.setPermissionLocation(false);

        MobadsPermissionSettings.setPermissionStorage(PermissionUtil.hasPermission(PermissionBean.ALL_WRITE_EXTERNAL_STORAGE));

    }

    /**
     * Only ad format "5" qualifies; TextUtils.equals returns false for a null format instead of
     * throwing.
     */
    @Override
    public boolean checkDomesticInterstitial(AdConfigItemBean adConfigBean) {
        return TextUtils.equals("5", adConfigBean.getAdFormat());
    }

    /**
     * Both ids must be non-empty, otherwise loadFailure reports "IdIsEmpty" at once and no request
     * is made. On success the first response replaces any ad already held in
     * domesticInterstitialAd; a null or empty list is reported as "NoAd".
     */
    @Override
    public void preloadDomesticInterstitial(AdConfigItemBean adConfigBean, IInterstitialCallback iInterstitialCallback) {
        final String appId = adConfigBean.getAdAppId();
        final String adId = adConfigBean.getAdUnitId();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            iInterstitialCallback.loadFailure("Baidu_Interstitial_Native", "IdIsEmpty");
        } else {
            // sendUmAdKey fires before the load starts, so it is sent for every request that
            // passes the id check, whatever the outcome.
            iInterstitialCallback.sendUmAdKey("Baidu_Interstitial_Native", "");
            FeedAdLoader.Companion.loadFeedAd(appId, adId, new BaiduNativeManager.FeedAdListener() {

                @Override
                public void onNativeFail(int code, String s) {
                    // The reason joins code and message with an underscore, e.g. code 3 with
                    // message "x" gives "3_x".
                    iInterstitialCallback.loadFailure("Baidu_Interstitial_Native", code + "_" + s);
                }

                @Override
                public void onNativeLoad(List<NativeResponse> list) {

                    if (null != list && !list.isEmpty()) {
                        domesticInterstitialAd = list.get(0);
                        iInterstitialCallback.loadSuccess("Baidu_Interstitial_Native", "");
                    } else {
                        iInterstitialCallback.loadFailure("Baidu_Interstitial_Native", "NoAd");
                    }

                }

                @Override
                public void onNoAd(int code, String s) {
                    iInterstitialCallback.loadFailure("Baidu_Interstitial_Native", code + "_" + s);
                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }
            });
        }
    }

    /**
     * True from a successful preload until showDomesticInterstitial takes the ad.
     */
    @Override
    public boolean isDomesticInterstitialReady() {
        return null != domesticInterstitialAd;
    }

    @Override
    public void showDomesticInterstitial(AdConfigItemBean adConfigBean, ViewGroup rootView, IInterstitialCallback iInterstitialCallback) {
        // With no loaded ad the call returns silently, and no callback reports the miss.
        if (null == domesticInterstitialAd) {
            return;
        }
        // A null rootView sends the ad to a separate activity; otherwise it is shown inside the
        // given view group.
        if (null == rootView) {
            //调用 Activity 展示
            NativeInterstitialHelper.INSTANCE.launchActivity(domesticInterstitialAd, adConfigBean, iInterstitialCallback);
        } else {
            //在当前 Activity 显示
            NativeInterstitialHelper.INSTANCE.showAd(domesticInterstitialAd, rootView, iInterstitialCallback);
        }
        // Clearing the field means each loaded ad is shown at most once; another preload is needed
        // before the next show.
        domesticInterstitialAd = null;
    }

    /**
     * Uses the same format rule as checkDomesticInterstitial.
     */
    @Override
    public boolean checkVideoPatchPre(AdConfigItemBean adConfigBean) {
        return TextUtils.equals(adConfigBean.getAdFormat(), "5");
    }

    /**
     * Follows the same flow as preloadDomesticInterstitial, but is tagged
     * "Baidu_Videopatch_Native" and stores its result in videoPatchPreAd.
     */
    @Override
    public void preloadVideoPatchPre(AdConfigItemBean adConfigBean, IInterstitialCallback iInterstitialCallback) {

        final String appId = adConfigBean.getAdAppId();
        final String adId = adConfigBean.getAdUnitId();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            iInterstitialCallback.loadFailure("Baidu_Videopatch_Native", "IdIsEmpty");
        } else {
            iInterstitialCallback.sendUmAdKey("Baidu_Videopatch_Native", "");
            FeedAdLoader.Companion.loadFeedAd(appId, adId, new BaiduNativeManager.FeedAdListener() {

                @Override
                public void onNativeFail(int code, String s) {
                    iInterstitialCallback.loadFailure("Baidu_Videopatch_Native", code + "_" + s);
                }

                @Override
                public void onNativeLoad(List<NativeResponse> list) {

                    if (null != list && !list.isEmpty()) {
                        videoPatchPreAd = list.get(0);
                        iInterstitialCallback.loadSuccess("Baidu_Videopatch_Native", "");
                    } else {
                        iInterstitialCallback.loadFailure("Baidu_Videopatch_Native", "NoAd");
                    }

                }

                @Override
                public void onNoAd(int code, String s) {
                    iInterstitialCallback.loadFailure("Baidu_Videopatch_Native", code + "_" + s);
                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }
            });
        }
    }

    /**
     * True while a loaded video-patch ad waits to be taken by getVideoPatchPreAdView.
     */
    @Override
    public boolean isVideoPatchPreRead() {
        return null != videoPatchPreAd;
    }

    @Override
    public View getVideoPatchPreAdView(AdConfigItemBean adConfigBean, IInterstitialCallback iInterstitialCallback) {

        if (null == videoPatchPreAd) {
            return null;
        }
        // The view is built with the application context, not an activity, and receives the
        // response, config and callback.
        NativeVideoPatchPreView nativeVideoPatchPreView = new NativeVideoPatchPreView(App.get(), videoPatchPreAd, adConfigBean, iInterstitialCallback);
        // The field is cleared once the view exists, so a second call returns null until the next
        // successful preload.
        videoPatchPreAd = null;
        return nativeVideoPatchPreView;
    }

    @Override
    public boolean checkShutdownAd(AdConfigItemBean adConfigBean) {
        return TextUtils.equals(adConfigBean.getAdFormat(), "5");
    }

    /**
     * Follows the same flow as the other preloads, tagged "Baidu_ExitApp_Native", and stores its
     * result in shutdownAd.
     */
    @Override
    public void preloadShutdownAd(AdConfigItemBean adConfigItemBean, IShutdownAdCallback iShutdownAdCallback) {

        final String appId = adConfigItemBean.getAdAppId();
        final String adId = adConfigItemBean.getAdUnitId();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            iShutdownAdCallback.loadFailure("Baidu_ExitApp_Native", "IdIsEmpty");
        } else {
            iShutdownAdCallback.sendUmAdKey("Baidu_ExitApp_Native", "");
            FeedAdLoader.Companion.loadFeedAd(appId, adId, new BaiduNativeManager.FeedAdListener() {

                @Override
                public void onNativeFail(int code, String s) {
                    iShutdownAdCallback.loadFailure("Baidu_ExitApp_Native", code + "_" + s);
                }

                @Override
                public void onNativeLoad(List<NativeResponse> list) {

                    if (null != list && !list.isEmpty()) {
                        shutdownAd = list.get(0);
                        iShutdownAdCallback.loadSuccess("Baidu_ExitApp_Native", "");
                        // Logs the loaded response's string form at error level after the success
                        // callback.
                        BBLogUtil.e("ShutdownAd" + shutdownAd.toString());
                    } else {
                        iShutdownAdCallback.loadFailure("Baidu_ExitApp_Native", "NoAd");
                    }

                }

                @Override
                public void onNoAd(int code, String s) {
                    iShutdownAdCallback.loadFailure("Baidu_ExitApp_Native", code + "_" + s);
                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }
            });
        }
    }

    @Override
    public boolean isShutdownAdReady() {
        return null != shutdownAd;
    }

    /**
     * Unlike the other two slots, shutdownAd is not cleared here, so isShutdownAdReady stays true
     * and a later call builds a new view from the same response.
     */
    @Override
    public AdShutdownBean getShutdownAdView(AdConfigItemBean adConfigItemBean, IShutdownAdCallback iShutdownAdCallback) {

        if (null == shutdownAd) {
            return null;
        }

        // Config and callback are set before setData and show, and the returned bean is read only
        // after show has run.
        NativeShutdownView nativeShutdownView = new NativeShutdownView(App.get());
        nativeShutdownView.setAdConfigItemBean(adConfigItemBean);
        nativeShutdownView.setIShutdownAdCallback(iShutdownAdCallback);
        nativeShutdownView.setData(shutdownAd);

        nativeShutdownView.show();
        return nativeShutdownView.getShutdownData();
    }

    /**
     * Accepts position "1" with format "5" or "1", position "17" with format "5" or "7", and
     * positions "30" to "32" with any format; a null config or any other pair gives false.
     * Example: position "17" with format "6" breaks out of the inner switch and returns false.
     */
    @Override
    public boolean isAdSupport(AdConfigItemBean adConfigItemBean) {

        if (adConfigItemBean == null) {
            return false;
        }

        // These position and format pairs mirror the cases in onAdRequest and resolveAdIds, so a
        // new pair has to be added to all three switches.
        switch (adConfigItemBean.getAdPosition()) {
            case "1":
                switch (adConfigItemBean.getAdFormat()) {
                    case "5":
                    case "1":
                        return true;

                }
                break;
            case "17":
                switch (adConfigItemBean.getAdFormat()) {
                    case "5":
                    case "7":
                        return true;
                }
                break;

            case "30":
            case "31":
            case "32":
                // 展位横幅类型
                return true;

        }
        return false;
    }

    /**
     * Dispatch happens only after resolveAdIds succeeds, and that call may write manifest ids into
     * the config. The listener is cast by position, so position "1" needs a BBADSplashListener and
     * the banner positions a BBADBannerListener. A resolved pair that no case matches starts no
     * request and calls no listener.
     */
    @Override
    public void onAdRequest(AdConfigItemBean adConfigBean, BBADRequestListener requestListener, BBADListener bbadListener) {
        if (resolveAdIds(adConfigBean)) {
            switch (adConfigBean.getAdPosition()) {
                case "1":
                    switch (adConfigBean.getAdFormat()) {
                        case "5":
                            // Within position "1", format "5" goes to SplashAdRequest and format
                            // "1" to SplashAdLoader.
                            new SplashAdRequest(adConfigBean, requestListener, (BBADSplashListener) bbadListener).request();
                            break;
                        case "1":
                            new SplashAdLoader(adConfigBean, requestListener, (BBADSplashListener) bbadListener).request();
                            break;
                    }
                    break;
                case "17":
                    switch (adConfigBean.getAdFormat()) {
                        case "5":
                            new BannerAdViewRequest(adConfigBean, requestListener, (BBADBannerListener) bbadListener).request();
                            break;

                        case "7":
                            // This is the last case in the inner switch, so control reaches the
                            // outer break without one of its own.
                            new BannerNativeRequest(adConfigBean, requestListener, (BBADBannerListener) bbadListener).request();
                    }
                    break;

                case "30":
                case "31":
                case "32":
                    // 展位横幅类型
                    new BannerAdViewRequest(adConfigBean, requestListener, (BBADBannerListener) bbadListener).request();

            }
        } else {
            // Reached for a null config, or when the ids stay empty after the manifest fallback.
            requestListener.onADRequestFail("ID is empty");
        }
    }

    /**
     * Returns true, and writes both ids into the config, only when both end up non-empty. If
     * either configured id is empty, both are replaced by manifest values chosen by position and
     * format. Example: position "1", format "1", empty app id leads to reading "A37_1" and
     * "A36_1"; if either is blank, it returns false and leaves the config unchanged.
     */
    private boolean resolveAdIds(AdConfigItemBean adConfigBean) {
        if (null == adConfigBean) {
            return false;
        }
        String appId = adConfigBean.getAdAppId();
        String adUnitId = adConfigBean.getAdUnitId();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adUnitId)) {
            // Positions or formats not listed here get no fallback, so their empty ids make the
            // method return false.
            switch (adConfigBean.getAdPosition()) {
                case "1":
                    switch (adConfigBean.getAdFormat()) {
                        case "5":
                            appId = ManifestUtil.getValueWithSubString("A37_3");
                            adUnitId = ManifestUtil.getValueWithSubString("A36_3");
                            break;
                        case "1":
                            appId = ManifestUtil.getValueWithSubString("A37_1");
                            adUnitId = ManifestUtil.getValueWithSubString("A36_1");
                            break;
                    }
                    break;
                case "17":
                    switch (adConfigBean.getAdFormat()) {
                        case "5":
                            appId = getAdAppIdFromManifest();
                            adUnitId = getAdUnitIdFromManifest();
                            break;

                        case "7":
                            appId = ManifestUtil.getValueWithSubString("A37");
                            adUnitId = ManifestUtil.getValueWithSubString("A36");
                            break;
                    }
                    break;

                case "30":
                case "31":
                case "32":
                    // 展位横幅类型
                    appId = getAdAppIdFromManifest();
                    adUnitId = getAdUnitIdFromManifest();
                    break;

            }
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adUnitId)) {
            return false;
        } else {
            // Writing the ids back means the config passed on to the request objects carries the
            // resolved values.
            adConfigBean.setAdAppId(appId);
            adConfigBean.setAdUnitId(adUnitId);
            return true;
        }
    }

    /**
     * This "_2" pair is shared by banner format "5" and positions "30" to "32".
     */
    private String getAdAppIdFromManifest() {
        return ManifestUtil.getValueWithSubString("A37_2");
    }

    private String getAdUnitIdFromManifest() {
        return ManifestUtil.getValueWithSubString("A36_2");
    }
}
