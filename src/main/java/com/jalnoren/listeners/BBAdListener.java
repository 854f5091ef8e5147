/*
 * Ad lifecycle events for the international banner, each carrying a code and a config id. Exposure
 * also passes a result string, and a load failure passes an error string.
 */
package com.jalnoren.listeners;

/**
 * 广告事件回调（国际版 Banner 插件）：请求、加载成功、曝光、点击、关闭、加载失败
 */
public interface BBAdListener {

    void onAdRequest(String code, String configId);

    void onAdLoaded(String code, String configId);

    void onAdExplore(String code, String configId, String adResult);

    void onAdClicked(String code, String configId);

    void onAdClose(String code, String configId);

    void onAdFailedToLoad(String code, String configId, String error);
}
