/*
 * An OkHttp interceptor that rewrites each request URL before sending it. Repeated slashes before
 * the query are collapsed to one. A plain-http URL that contains either of the two marker
 * substrings checked in upgradeToHttps is switched to https. The request is then rebuilt with the
 * new URL string and passed on down the chain.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbnetwork.util.LogUtil2;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Desc: 把指定域名的http请求改为https
 */
public class HttpsRedirectInterceptor implements Interceptor {

    /**
     * The startsWith check ensures that "http:" sits at index zero, so replaceFirst changes only
     * the scheme. URLs that are empty, already https, or missing both markers come back unchanged.
     */
    private String upgradeToHttps(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.startsWith("http:")) {
            return url;
        }
        if (!(url.contains("toy-train") || url.contains("toytrain"))) {
            return url;
        }
        return url.replaceFirst("http:", "https:");
    }

    /**
     * The prefix is rebuilt from schema and put back on the front, so the result always starts
     * with the scheme and "://". This holds even when the input lacked that prefix.
     */
    private String normalizeUrl(String url, String schema) {
        String prefix = schema + "://";
        if (url.startsWith(prefix)) {
            url = url.substring(prefix.length());
        }
        // Repeated slashes before the query collapse to one, e.g. "a.com//x///y" becomes "a.com/x/y". The scheme
        // prefix is removed first so that its "//" survives.
        int queryStart = url.indexOf('?');
        String query = queryStart >= 0 ? url.substring(queryStart) : "";
        url = (queryStart >= 0 ? url.substring(0, queryStart) : url).replaceAll("/+", "/");
        return prefix + url + query;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        HttpUrl url = originRequest.url();
        LogUtil2.logInfo("httpUrl = " + url);
        String urlStr = url.toString();
        String schema = url.scheme();
        // Normalizing runs first, and upgradeToHttps then checks the "http:" prefix that
        // normalizeUrl put back.
        urlStr = normalizeUrl(urlStr, schema);
        //把原来的url字符串替换成新的url字符串
        urlStr = upgradeToHttps(urlStr);
        LogUtil2.logInfo("curUrl = " + urlStr);
        // newBuilder keeps the method, headers, body and tags, and url(String) parses the
        // rewritten string again.
        Request.Builder builder = originRequest.newBuilder().url(urlStr);
        Request tempReq = builder.build();
        return chain.proceed(tempReq);
    }
}
