/*
 * Follows HTTP redirects inside the interceptor chain, up to MAX_REDIRECTS hops. Each new request
 * is rebuilt from the previous one, so it passes again through the interceptors that come after
 * this one.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Desc: 跟随重定向（客户端自身的重定向已关闭），新的请求再经过后面的拦截器，重新签名
 */
public class RedirectInterceptor implements Interceptor {

    private static final int MAX_REDIRECTS = 10;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Stops when the answer is not a redirect, or after ten hops, returning that last redirect
        // response, or when Location is missing or cannot be resolved.
        for (int i = 0; i < MAX_REDIRECTS && response.isRedirect(); i++) {
            String location = response.header("Location");
            // Relative locations resolve against the URL that answered; "../c" against the path
            // /a/b/x gives /a/c.
            HttpUrl url = location == null ? null : response.request().url().resolve(location);
            if (url == null) {
                break;
            }
            // Headers carry over from the previous request.
            Request.Builder builder = request.newBuilder().url(url);
            // 307、308 保留请求方法和请求体，其它重定向改为 GET
            if (response.code() != 307 && response.code() != 308) {
                builder.method("GET", null);
            }
            // The previous response is closed before the next call so that its connection is
            // released.
            response.close();
            request = builder.build();
            response = chain.proceed(request);
        }
        return response;
    }
}
