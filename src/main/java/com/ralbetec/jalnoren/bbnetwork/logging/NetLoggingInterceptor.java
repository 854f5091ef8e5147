/*
 * OkHttp interceptor that records each exchange into a fresh NetLogging and relays it to
 * registered listeners. It collects request metadata, headers and readable body text, then fires
 * onStart. It proceeds with the call and times it. It reads the response body and ends with either
 * a success, state 1, or an error, state 2, before firing onEnd. A lazily created single instance
 * serves as both the interceptor and the listener registry.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbnetwork.util.CodeUtils;
import com.ralbetec.jalnoren.bbnetwork.util.HttpRequestUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description:网络请求拦截器
 * <br/>
 */

public class NetLoggingInterceptor implements Interceptor, ILoggingController, ILoggingListener {
    /**
     * The nested holder class is only loaded on the first getInstance call, and JVM class
     * initialization creates the instance exactly once.
     */
    private static class SingletonHolder {
        private static final NetLoggingInterceptor instance = new NetLoggingInterceptor();
    }

    public static NetLoggingInterceptor getInstance() {
        return SingletonHolder.instance;
    }

    //用于存储所有的网络请求日志监听
    private final List<ILoggingListener> listeners = new ArrayList<>();

    @Override
    public void addListener(ILoggingListener logListener) {
        // There is no duplicate check, so a listener added twice is notified twice per event.
        listeners.add(logListener);
    }

    @Override
    public void removeListener(ILoggingListener logListener) {
        listeners.remove(logListener);
    }

    @Override
    public String decryption(int state, String message) {
        // Only successful entries, state 1, are AES-decoded; error and unset states return the
        // message unchanged.
        if (state == 1) {
            return CodeUtils.decodeByAES(message);
        }
        return message;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //初始化请求信息
        NetLogging netLogging = new NetLogging();
        netLogging.setStartTime(System.currentTimeMillis());
        netLogging.setUrl(request.url().toString());

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.connection();
        // With no connection available, the protocol is reported as HTTP/1.1 rather than left
        // blank.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        netLogging.setProtocol(protocol.toString());
        netLogging.setMethod(request.method());
        if (hasRequestBody) {
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                netLogging.setContentType(contentType.toString());
            }
            // A length of -1 means unknown, in which case contentLength keeps its default of 0.
            if (requestBody.contentLength() != -1) {
                netLogging.setContentLength(requestBody.contentLength());
            }
        }
        Headers headers = request.headers();
        Map<String, String> headersMap = new HashMap<>();
        // Headers go into a HashMap keyed by name, so a repeated header name keeps only its last
        // value.
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            headersMap.put(name, value);
        }
        netLogging.setHeaders(headersMap);

        // Only bodies that exist and are not content-encoded are read as text; the other two cases
        // are recorded as errors, but the request still proceeds.
        if (!hasRequestBody) {
            //无请求体
            netLogging.addError("requestBody:null");
        } else if (isContentEncoded(request.headers())) {
            //压缩了内容，无法读取
            netLogging.addError("requestBody:bodyEncoded");
        } else {
            //设置请求参数
            netLogging.setRequestParameters(HttpRequestUtil.readRequestBody(requestBody));
        }

        onStart(netLogging);
        // The nanoTime baseline is taken after onStart, so time spent in listeners is excluded
        // from timeConsuming.
        long startNs = System.nanoTime();
        Response response;
        try {
            //发起请求
            response = chain.proceed(request);
        } catch (Exception e) {
            // The failure is logged with state 2, and the exception is rethrown so the caller
            // still sees it.
            netLogging.addError("chain.proceed:" + e.toString());
            onError(netLogging);
            throw e;
        }
        // Example: an elapsed 250,000,000 ns becomes 250 ms; body reading happens after this point
        // and is not counted.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        netLogging.setTimeConsuming(tookMs);
        //获取返回的body
        ResponseBody body = response.body();

        try {
            //读取返回的内容
            String result = HttpRequestUtil.readResponseBody(body);
            // An empty body is treated as an error for any status code, with the code and message
            // recorded instead of content.
            if (TextUtils.isEmpty(result)) {
                // 没有读取到任何返回数据
                netLogging.addError("code:" + response.code());
                netLogging.addError("msg:" + response.message());
                onError(netLogging);
            } else {
                netLogging.setResponseContent(result);
                onSuccess(netLogging);
            }
        } catch (Throwable e) {
            // A failure while reading is logged as an error, but the response is still returned
            // rather than thrown.
            netLogging.addError("code:" + response.code());
            netLogging.addError("msg:" + response.message());
            netLogging.addError("Throwable:" + e.getMessage());
            onError(netLogging);
        }
        return response;
    }

    private boolean isContentEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" in any letter case counts as not encoded; a value such as
        // "gzip" counts as encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Sets the error state and end time, then fans out through onEnd.
     */
    public void onError(NetLogging netLogging) {
        netLogging.setState(2);
        netLogging.setEndTime(System.currentTimeMillis());
        onEnd(netLogging);
    }

    public void onSuccess(NetLogging netLogging) {
        netLogging.setState(1);
        netLogging.setEndTime(System.currentTimeMillis());
        onEnd(netLogging);
    }

    @Override
    public void onStart(NetLogging netLogging) {
        // Listeners are called in the order they were added, on the thread that runs the request.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStart(netLogging);
        }
    }

    @Override
    public void onEnd(NetLogging netLogging) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onEnd(netLogging);
        }
    }
}
