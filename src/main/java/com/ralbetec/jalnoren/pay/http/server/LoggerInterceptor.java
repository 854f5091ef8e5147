/*
 * OkHttp interceptor that observes and never alters traffic: it passes the request on unchanged,
 * returns the response untouched, and writes one info line through LogUtil with the configured
 * level, method, URL, response code and elapsed milliseconds.
 */
package com.ralbetec.jalnoren.pay.http.server;

import com.ralbetec.jalnoren.pay.internal.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each pay request's method, URL, status and time (level 0: one line each). */
public class LoggerInterceptor implements Interceptor {
    private final int level;

    public LoggerInterceptor(int level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The clock starts before proceed, so the time covers the whole downstream chain and the
        // network; if proceed throws, no line is logged and the exception propagates.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        LogUtil.i("http(" + level + ") " + request.method() + " " + request.url() + " -> " + response.code()
                + " in " + (System.currentTimeMillis() - start) + "ms");
        return response;
    }
}
