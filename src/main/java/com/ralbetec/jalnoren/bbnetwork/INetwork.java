/*
 * Fluent configuration contract for an HTTP client built on OkHttp and Retrofit, whose setters
 * return INetwork so calls can be chained. It covers TLS trust and hostname checks, interceptors,
 * cache directory, size, time and version, timeouts, redirects, cookies, logging, the base URL,
 * common headers, URL validation and forced POST. It also has create methods that produce service
 * implementations from an interface class, optionally with a given OkHttpClient.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface INetwork {

    INetwork addCallAdapterFactory(CallAdapter.Factory callAdapterFactory);

    INetwork addConverterFactory(Converter.Factory factory);

    INetwork hostnameVerifier();

    INetwork hostnameVerifier(HostnameVerifier hostnameVerifier);

    INetwork addInterceptor(Interceptor interceptor);

    /**
     * Three overloads are offered: no arguments, certificate streams only, or a trust-store stream
     * with its password plus certificate streams.
     */
    INetwork setSslSocketFactory();

    INetwork setSslSocketFactory(InputStream... certificates);

    INetwork setSslSocketFactory(InputStream trustTrustStream, String trustStorePassword, InputStream... certificates);

    INetwork addNetworkInterceptor(Interceptor interceptor);

    INetwork setCacheDirectory(File cacheDirectory);

    INetwork setCacheMaxSize(long cacheMaxSize);

    INetwork setConnectTimeout(long timeout);

    INetwork setWriteTimeout(long timeout);

    INetwork setReadTimeout(long timeout);

    INetwork useReDirect();

    INetwork followRedirects(boolean redirects);

    INetwork followSslRedirects(boolean sslRedirects);

    INetwork setDebug(boolean debug);

    boolean isDebug();

    INetwork useDefaultConfig();

    INetwork setCookie(boolean isCookie);

    /**
     * This overload also takes Android SharedPreferences as well as the cookie flag.
     */
    INetwork setCookie(boolean isCookie, SharedPreferences prefs);

    INetwork setLog(boolean isLog);

    INetwork setBaseUrl(String baseUrl);

    /**
     * These getters pair with setCacheMaxSize and setCacheDirectory.
     */
    long getCacheMaxSize();

    File getCacheDirectory();

    ILoggingController getLoggingController();

    INetwork useCommonHeader();

    INetwork setCommonHeaders(InitCommonHeaderCallback callback);

    /**
     * One method builds headers from a request's parameter map; the other takes a String array.
     */
    Map<String, String> getHeadInfo(Map<String, Object> params);

    Map<String, String> getBaseHeadInfo(String[] sign);

    <T> T create(Class<T> clz);

    <T> T create(Class<T> clz, OkHttpClient okHttpClient);

    INetwork useUrlValidation();

    INetwork isForcePost(boolean isForcePost);

    INetwork useCache();

    INetwork setCacheTime(long cacheTime);

    INetwork setCacheVersion(int cacheVersion);

    long getCacheTime();

    void initWebData(WebData webData);

}
