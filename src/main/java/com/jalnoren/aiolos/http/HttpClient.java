/*
 * Sends GET and POST requests asynchronously through one OkHttp client with 15-second connect and
 * read timeouts. Both paths end in send. It signs the URL through RequestSigner with the current
 * session ID, and redirects it to AiolosConfig.serverUrl when that is set. It then adds the eud
 * header and enqueues the call, so callbacks run on OkHttp's threads.
 */
package com.jalnoren.aiolos.http;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.util.RequestSigner;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 描述：Aiolos 的网络请求。每个请求带上会话标识头 eud，并在地址中加上签名参数（见 {@link RequestSigner}）；
 * 设置了 {@link AiolosConfig#serverUrl} 时发到那个服务器
 */
public class HttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void post(String url, String json, Callback callback) {
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callback);
    }

    public void get(String url, Map<String, String> params, Callback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        // Null params leave the URL unchanged. Parameters are encoded into the query before send,
        // so they are part of the request handed to RequestSigner.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    private void send(Request request, Callback callback) {
        String eud = AiolosApp.getInstance().getSessionId();
        // signRequest yields a URL string here; HttpUrl.get throws if it is not a valid http or
        // https URL.
        HttpUrl url = HttpUrl.get(RequestSigner.signRequest(eud, request));
        if (!TextUtils.isEmpty(AiolosConfig.serverUrl)) {
            HttpUrl server = HttpUrl.get(AiolosConfig.serverUrl);
            // Only scheme, host and port come from serverUrl. The signed path and query are kept,
            // so any path in serverUrl is not used.
            url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        }
        Request signed = request.newBuilder()
                .url(url)
                .header("eud", eud)
                .build();
        client.newCall(signed).enqueue(callback);
    }
}
