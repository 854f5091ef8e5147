/*
 * Fetches the ad configuration from the server and hands its parts to an AdListCallback, and also
 * builds fixed local AdConfigItemBean defaults. requestConfig gathers app and device fields, posts
 * them with the caller's mark on an io thread, and delivers the outcome on the Android main
 * thread. A reply with status "1" and data has its first map split by key into eight callback
 * calls. Any other reply goes to onAdsFailed or onAdsCleared instead. The three static factories
 * need no network and return new beans with fixed codes and positions. A single shared instance is
 * created lazily through a holder class.
 */
package com.jalnoren.plugin.admanager.config;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.admanager.api.ApiService;
import com.jalnoren.plugin.admanager.listener.AdListCallback;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 广告配置管理类
 */
public class AdConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by each requestConfig call; the response observer uses the callback passed to that call,
     * not this field, so a later request does not redirect an earlier reply.
     */
    private AdListCallback adListCallback;

    /**
     * Class initialization runs only when getInstance first reads INSTANCE, and the JVM runs it
     * once, so the singleton is created lazily without locking.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], AdConfigManager.class);
        if (patchProxyResult.isSupported) {
            return (AdConfigManager) patchProxyResult.result;
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * 访问网络，获取具体配置内容
     */
    public void requestConfig(String mark, AdListCallback adListCallback) {
        // Returns at once, and the request is posted later; results arrive asynchronously on the
        // main thread through the given callback.
        if (PatchProxy.proxy(new Object[]{mark, adListCallback}, this, changeQuickRedirect, false, "do(String,a)", new Class[]{String.class, AdListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adListCallback = adListCallback;
        String adConfigUrl = UrlUtil.getAdConfigUrl();
        String packName = App.get().packName;
        String channel = App.get().channel;
        // Prefixing with "" turns the numeric version code and language number into Strings for
        // the form fields.
        String versionCode = "" + App.get().versionCode;
        String languageCode = "" + UIUtil.getLanguageInt();
        String deviceManufacturer = UIUtil.getDeviceManufacturer();
        BBLogUtil.ad("request ad config");
        // Arguments follow getAdConfigWithMark's order: the literal "2" is sent as platform,
        // packName as app_key, then version, channel, lang, manufacturer and mark.
        ApiService.getAdApi()
                .getAdConfigWithMark(adConfigUrl, "2", packName, versionCode, channel, languageCode, deviceManufacturer, mark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<AdConfigBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(AdConfigBean adConfigBean) {
                        if (PatchProxy.proxy(new Object[]{adConfigBean}, this, changeQuickRedirect, false, "do(AdConfigBean)", new Class[]{AdConfigBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The base observer's onSuccess runs before any callback is invoked.
                        super.onSuccess(adConfigBean);
                        AiolosAnalysisManager.getInstance().calculateEvent("b5068b780f3e41eb8f2b506fded040d5", "RequestSuccess");
                        BBLogUtil.ad("requestAdConfig onSuccess");
                        // Only the exact string "1" counts as success; a null or other status
                        // reaches onAdsFailed with the status and info in the message.
                        if (!"1".equals(adConfigBean.getStatus())) {
                            adListCallback.onAdsFailed("response code error，code: " + adConfigBean.getStatus() + "   msg: " + adConfigBean.getInfo());
                        } else {
                            BBLogUtil.ad("requestAdConfig，第三方广告配置详情：" + new Gson().toJson(adConfigBean, AdConfigBean.class));
                            // Only the first map in the list is read; any further elements are
                            // ignored.
                            List<Map<String, List<AdConfigItemBean>>> adConfigBeans = adConfigBean.getData();
                            // No entries means the server sent no configuration, reported as
                            // onAdsCleared rather than as a failure.
                            if (CollectionUtil.isEmpty(adConfigBeans)) {
                                AiolosAnalysisManager.getInstance().calculateEvent("b5068b780f3e41eb8f2b506fded040d5", "NoData");
                                adListCallback.onAdsCleared();
                            } else {
                                // Each key is a string code; a key absent from the map passes null
                                // to its callback, so implementations must accept null lists.
                                Map<String, List<AdConfigItemBean>> configMap = adConfigBeans.get(0);
                                adListCallback.onAdsRemoved(configMap.get("1"));
                                adListCallback.onAdsUpdated(configMap.get("17"));
                                // Entries under "30" and "31" are delivered together in one call;
                                // the eight calls always run in this fixed order.
                                adListCallback.onAdsMerged(configMap.get("30"), configMap.get("31"));
                                adListCallback.onAdsAdded(configMap.get("32"));
                                adListCallback.onAdsShown(configMap.get("21"));
                                adListCallback.onAdsReplaced(configMap.get("27"));
                                adListCallback.onAdsSelected(configMap.get("2"));
                                adListCallback.onAdsChanged(configMap.get("23"));
                            }
                        }
                    }

                    @Override
                    public void onFail(Response<AdConfigBean> response, Throwable t) {
                        if (PatchProxy.proxy(new Object[]{response, t}, this, changeQuickRedirect, false, "onFail(Response,Throwable)", new Class[]{Response.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFail(response, t);
                        // With no Throwable a generic message is sent; otherwise the Throwable's
                        // own message is passed on, and that message may itself be null.
                        if (t == null) {
                            adListCallback.onAdsFailed("request ad fail");
                        } else {
                            adListCallback.onAdsFailed(t.getMessage());
                        }
                    }
                });
    }

    /**
     * 创建备用默认配置
     */
    public static AdConfigItemBean createFallbackBean() {
        // Returns a new bean each call, built with the pair "15" and "4" and ad position "23".
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()", new Class[0], AdConfigItemBean.class);
        if (patchProxyResult.isSupported) {
            return (AdConfigItemBean) patchProxyResult.result;
        }
        AdConfigItemBean adConfigItemBean = new AdConfigItemBean("15", "4");
        adConfigItemBean.setAdPosition("23");
        return adConfigItemBean;
    }

    /**
     * 按渠道构造默认配置
     */
    public static AdConfigItemBean createHuaweiOrDefaultBean() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], AdConfigItemBean.class);
        if (patchProxyResult.isSupported) {
            return (AdConfigItemBean) patchProxyResult.result;
        }
        AdConfigItemBean adConfigItemBean;
        // 华为4SDK渠道
        if (ChannelUtil.isHuawei4SDK()) {
            adConfigItemBean = new AdConfigItemBean("0", "7");
        }
        // 国际版应用
        else if (ApkUtil.isInternationalApp()) {
            adConfigItemBean = new AdConfigItemBean("8", "7");
        }
        // 其他情况
        else {
            adConfigItemBean = new AdConfigItemBean("2", "5");
        }
        // Every branch ends with ad position "17"; only the constructor pair differs between
        // channels.
        adConfigItemBean.setAdPosition("17");
        return adConfigItemBean;
    }

    /**
     * 创建默认配置
     */
    public static AdConfigItemBean createDefaultBean() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "new()", new Class[0], AdConfigItemBean.class);
        if (patchProxyResult.isSupported) {
            return (AdConfigItemBean) patchProxyResult.result;
        }
        // Uses the same pair as the last branch of createHuaweiOrDefaultBean, but with ad position
        // "1" instead of "17".
        AdConfigItemBean adConfigItemBean = new AdConfigItemBean("2", "5");
        adConfigItemBean.setAdPosition("1");
        return adConfigItemBean;
    }
}
