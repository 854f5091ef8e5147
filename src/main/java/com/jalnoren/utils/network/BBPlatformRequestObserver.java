/*
 * Routes the result of a platform request back through GameCallbackManager under the callback
 * method and key set beforehand. The setters must be called before subscribing, or the callback
 * receives nulls. platform is used only in the error log.
 */
package com.jalnoren.utils.network;

import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.ralbetec.jalnoren.bbnetwork.BBObserver;

/**
 * 游戏发起的网络请求的结果：以回调方法名和 key 交还给游戏（失败时值为空字符串）
 */
public class BBPlatformRequestObserver extends BBObserver<String> {

    /**
     * 发起请求的调用方（路由的 routeKey）
     */
    private String platform;

    private String callbackMethod;

    private String callbackKey;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    @Override
    public void onNext(String response) {
        GameCallbackManager.gameCallback(callbackMethod, callbackKey, response);
    }

    @Override
    public void onError(Throwable t) {
        BBLogUtil.e("platform " + platform + " request failed: " + t);
        // An empty string, not an error object, tells the receiver that the request failed.
        GameCallbackManager.gameCallback(callbackMethod, callbackKey, "");
    }
}
