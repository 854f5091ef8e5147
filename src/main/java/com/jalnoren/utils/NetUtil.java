/*
 * Reports connectivity from the active network's NetworkInfo and builds JSON request bodies for
 * okhttp. Every status method asks ConnectivityManager afresh. WIFI implies connected, so
 * getNetString and getNetworkType each give three cases: none, WIFI, or any other connected
 * network counted as mobile. The builder collects parameters and reuses createRequestBody to
 * serialize them with Gson.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * 网络状态
 */
public class NetUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, and every caller treats that as disconnected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetActive() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWiFiActive() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 网络状态的说明：无网络 / WIFI / 移动网络
     */
    public static String getNetString() {
        if (!isNetActive()) {
            return "无网络";
        }
        return isWiFiActive() ? "WIFI" : "移动网络";
    }

    /**
     * 正在用移动网络（不是 WIFI）
     */
    public static boolean isUseTraffic() {
        return isNetActive() && !isWiFiActive();
    }

    /**
     * 网络类型：wifi / mobile / none
     */
    public static String getNetworkType() {
        if (!isNetActive()) {
            return "none";
        }
        return isWiFiActive() ? "wifi" : "mobile";
    }

    /** 对象转成 json 请求体 */
    public static okhttp3.RequestBody createRequestBody(Object bean) {
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(bean));
    }

    /** 逐项加参数的 json 请求体 */
    public static RequestBodyBuilder createRequestBody() {
        return new RequestBodyBuilder();
    }

    public static class RequestBodyBuilder {
        /**
         * Insertion order is kept, so addParameter("a",1) then addParameter("b","x") gives
         * {"a":1,"b":"x"}. A repeated name replaces the value in its first position, and Gson by
         * default leaves out null values.
         */
        private final java.util.Map<String, Object> parameters = new java.util.LinkedHashMap<>();

        public RequestBodyBuilder addParameter(String name, Object value) {
            parameters.put(name, value);
            return this;
        }

        public okhttp3.RequestBody build() {
            return createRequestBody(parameters);
        }
    }
}
