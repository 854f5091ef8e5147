/*
 * Runs one HTTP GET or POST with optional headers on a shared OkHttpClient and returns the body
 * text. Each Observable is cold: fromCallable builds and executes the request only on
 * subscription, on the subscriber's thread, so callers choose the scheduler. Bad header JSON or a
 * non-2xx status arrives as onError.
 */
package com.jalnoren.utils.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 游戏发起的任意地址的网络请求：返回响应体文字；失败（含非 2xx）时出错
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private final OkHttpClient client = new OkHttpClient();

    public static RequestManager get() {
        return INSTANCE;
    }

    /**
     * @param url     完整地址
     * @param headers 请求头，Json 对象文字，可为空
     */
    public Observable<String> getRequest(String url, String headers) {
        return Observable.fromCallable(() -> execute(builder(url, headers).get().build()));
    }

    public Observable<String> postRequest(String url, String headers, RequestBody body) {
        return Observable.fromCallable(() -> execute(builder(url, headers).post(body).build()));
    }

    private static Request.Builder builder(String url, String headers) throws JSONException {
        Request.Builder builder = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(headers)) {
            JSONObject json = new JSONObject(headers);
            // Each key is set with header(), which replaces earlier values of the same name.
            // optString turns non-string values into text, e.g. {"n":1} gives header n with value
            // "1".
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.header(key, json.optString(key));
            }
        }
        return builder;
    }

    private String execute(Request request) throws IOException {
        // try-with-resources closes the response after the body is read, which releases its
        // connection.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return response.body() == null ? "" : response.body().string();
        }
    }
}
