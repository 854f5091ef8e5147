/*
 * Lifecycle callbacks for a banner, each keyed by a code string. The request, exposure and click
 * callbacks and one error variant also carry the ad configuration item involved.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * 直客 Banner 的事件回调
 */
public interface IBannerCallback {

    void onCreate(String code);

    void onExposure(String code, AdConfigItemBean itemBean);

    void onRequest(String code, AdConfigItemBean itemBean);

    void onAdLoaded(String code);

    void onLeaveApp(String code);

    void onClick(String code, AdConfigItemBean itemBean);

    void onError(String code, AdConfigItemBean itemBean);

    void onError(String code, String message);

    void onErrorDG(String code);

    void onExposureDG();

    void onDismiss(String code);
}
