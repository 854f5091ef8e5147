/*
 * Contract for configuring one OkHttp-plus-Retrofit client. Every setter returns IBBNetwork so
 * calls can be chained, and the getters report the debug and cache settings. create turns a
 * Retrofit service interface into a callable implementation, optionally over a caller-supplied
 * OkHttpClient.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * 一个网络客户端的配置（OkHttp + Retrofit），设置方法可链式调用
 */
public interface IBBNetwork {

    /**
     * Retrofit uses the first registered factory that handles a type, so the order of these calls
     * matters.
     */
    IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory);

    IBBNetwork addConverterFactory(Converter.Factory factory);

    /**
     * These follow OkHttp's split: an application interceptor sees each call once, while a network
     * interceptor sees every network request, redirects included.
     */
    IBBNetwork addInterceptor(Interceptor interceptor);

    IBBNetwork addNetworkInterceptor(Interceptor interceptor);

    IBBNetwork followRedirects(boolean followRedirects);

    IBBNetwork followSslRedirects(boolean followSslRedirects);

    IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier);

    IBBNetwork setSslSocketFactory();

    /**
     * The parameters match SSLUtils.getSslSocketFactory: the certificates to trust, plus an
     * optional BKS client store and its password.
     */
    IBBNetwork setSslSocketFactory(InputStream... certificates);

    IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates);

    IBBNetwork setBaseUrl(String baseUrl);

    IBBNetwork setCacheDirectory(File cacheDirectory);

    IBBNetwork setCacheMaxSize(long cacheMaxSize);

    IBBNetwork setCacheTime(long cacheTime);

    IBBNetwork setCacheVersion(int cacheVersion);

    /**
     * 超时，单位秒
     */
    IBBNetwork setConnectTimeout(long timeout);

    IBBNetwork setReadTimeout(long timeout);

    IBBNetwork setWriteTimeout(long timeout);

    IBBNetwork setCookie(boolean isCookie);

    IBBNetwork setCookie(boolean isCookie, SharedPreferences prefs);

    IBBNetwork setDebug(boolean debug);

    IBBNetwork setEncryptType(EncryptTypeEnum encryptType);

    IBBNetwork setLog(boolean isLog);

    boolean isDebug();

    File getCacheDirectory();

    long getCacheMaxSize();

    long getCacheTime();

    <T> T create(Class<T> service);

    <T> T create(Class<T> service, OkHttpClient client);
}
