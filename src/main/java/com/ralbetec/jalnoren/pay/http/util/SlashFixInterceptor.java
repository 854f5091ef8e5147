/*
 * An OkHttp interceptor that rebuilds each request with its URL passed through
 * JsonBodyUtil.fixSlashes before handing it on down the chain.
 */
package com.ralbetec.jalnoren.pay.http.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends each request to its URL without doubled slashes. */
public class SlashFixInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        // Headers, method and body are kept by newBuilder; only the URL changes.
        return chain.proceed(chain.request().newBuilder().url(JsonBodyUtil.fixSlashes(url)).build());
    }
}
