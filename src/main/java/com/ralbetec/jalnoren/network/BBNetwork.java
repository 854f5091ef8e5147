/*
 * Keeps one mutable network configuration per string key and turns it into Retrofit service
 * proxies on demand. Most setters write straight into one shared OkHttpClient.Builder. The base
 * URL, the converter and call adapter factories and the cache settings wait in fields until
 * create. Each create(Class) builds a fresh OkHttpClient from that builder, attaching a disk Cache
 * once a directory and a positive size are known, and wraps it in a new Retrofit. Clients built
 * earlier keep the settings they were built with. Every client starts with appendDynamicHeader,
 * which rewrites the bb-static-header JSON before any later interceptor sees the request.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.SSLUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 网络客户端：每个 key 一份配置，create 时按当前配置生成 OkHttpClient 和 Retrofit 接口
 */
public class BBNetwork implements IBBNetwork {

    private static final String TAG = "BBNetwork";
    /**
     * Entries are only ever added, so a key keeps the same instance, with its accumulated
     * settings, for the life of the process.
     */
    private static final Map<String, BBNetwork> instances = new ConcurrentHashMap<>();

    /**
     * Shared by every client this instance builds; interceptors added to it pile up and are never
     * taken out here.
     */
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private String baseUrl;
    private File cacheDirectory;
    private long cacheMaxSize;
    private long cacheTime;
    private int cacheVersion;
    private boolean debug;
    private EncryptTypeEnum encryptType;
    /**
     * Created lazily in buildClient. The directory, size and version setters reset it to null, so
     * the next build makes a new one from the current values.
     */
    private Cache cache;

    private BBNetwork() {
        // Added in the constructor, so among application interceptors it runs first, before any
        // added through addInterceptor or setLog.
        clientBuilder.addInterceptor(BBNetwork::appendDynamicHeader);
    }

    /**
     * 默认客户端
     */
    public static IBBNetwork getInstance() {
        // The empty key names the default instance.
        return getInstance("");
    }

    /**
     * Synchronized because the get-then-put pair is not atomic on its own; without it two threads
     * could each create an instance for a new key and one would be lost.
     */
    public static synchronized IBBNetwork getInstance(String key) {
        BBNetwork network = instances.get(key);
        if (network == null) {
            network = new BBNetwork();
            instances.put(key, network);
        }
        return network;
    }

    /**
     * 动态头部：请求头 dynamic-header 给出一个 BaseHeader 子类，由它（及织入其后的切面）生成头部字段，
     * 并入静态头部 bb-static-header，交给后面的签名拦截器放进加密的公共头部
     */
    private static Response appendDynamicHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String headerClass = request.header("dynamic-header");
        // Requests without the header pass through unchanged, keeping any bb-static-header they
        // already carry.
        if (TextUtils.isEmpty(headerClass)) {
            return chain.proceed(request);
        }
        Gson gson = new Gson();
        Map<String, Object> headers = new HashMap<>();
        String staticHeader = request.header("bb-static-header");
        if (!TextUtils.isEmpty(staticHeader)) {
            // Gson reads JSON numbers into an Object map as doubles, so {"n":1} goes back out as
            // {"n":1.0}. Malformed JSON throws out of the interceptor rather than being skipped.
            headers.putAll(gson.<Map<String, Object>>fromJson(staticHeader, new TypeToken<Map<String, Object>>() {
            }.getType()));
        }
        // The named class needs a public no-argument constructor; its appendHeadAspectMethod gets
        // the map that already holds the static fields.
        try {
            ((BaseHeader) Class.forName(headerClass).newInstance()).appendHeadAspectMethod(headers);
        } catch (ReflectiveOperationException | ClassCastException e) {
            // A missing class, a failed constructor or a class that is not a BaseHeader is only
            // logged; the request still goes out with the static fields re-encoded.
            Log.w(TAG, "dynamic-header " + headerClass, e);
        }
        // header() replaces the old value, so an empty map is sent as {}; the dynamic-header
        // itself stays on the request.
        return chain.proceed(request.newBuilder().header("bb-static-header", gson.toJson(headers)).build());
    }

    @Override
    public IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory) {
        // Factories reach Retrofit in the order they were added here.
        callAdapterFactories.add(factory);
        return this;
    }

    @Override
    public IBBNetwork addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    @Override
    public IBBNetwork addInterceptor(Interceptor interceptor) {
        // The check uses equals, so passing the same interceptor object again is ignored, but each
        // new lambda counts as a different interceptor.
        if (!clientBuilder.interceptors().contains(interceptor)) {
            clientBuilder.addInterceptor(interceptor);
        }
        return this;
    }

    @Override
    public IBBNetwork addNetworkInterceptor(Interceptor interceptor) {
        if (!clientBuilder.networkInterceptors().contains(interceptor)) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }
        return this;
    }

    @Override
    public IBBNetwork followRedirects(boolean followRedirects) {
        clientBuilder.followRedirects(followRedirects);
        return this;
    }

    @Override
    public IBBNetwork followSslRedirects(boolean followSslRedirects) {
        clientBuilder.followSslRedirects(followSslRedirects);
        return this;
    }

    @Override
    public IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        clientBuilder.hostnameVerifier(hostnameVerifier);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory() {
        // Each variant passes the socket factory and trust manager from SSLUtils to applySsl; the
        // last call wins.
        return applySsl(SSLUtils.getSslSocketFactory());
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream... certificates) {
        return applySsl(SSLUtils.getSslSocketFactory(certificates));
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        return applySsl(SSLUtils.getSslSocketFactory(bksFile, password, certificates));
    }

    private IBBNetwork applySsl(SSLUtils.SSLParams params) {
        clientBuilder.sslSocketFactory(params.sslSocketFactory, params.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setBaseUrl(String baseUrl) {
        // Read only at create time; Retrofit rejects a null URL or one whose path does not end in
        // '/'.
        this.baseUrl = baseUrl;
        return this;
    }

    @Override
    public IBBNetwork setCacheDirectory(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
        // Dropping the cache makes the next buildClient create one under the new settings.
        cache = null;
        return this;
    }

    @Override
    public IBBNetwork setCacheMaxSize(long cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
        cache = null;
        return this;
    }

    @Override
    public IBBNetwork setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        // Not part of the Cache, so nothing is rebuilt; the value is only handed back by
        // getCacheTime.
        return this;
    }

    @Override
    public IBBNetwork setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
        cache = null;
        return this;
    }

    @Override
    public IBBNetwork setConnectTimeout(long timeout) {
        // Units are seconds here and in the read and write setters; OkHttp treats 0 as no timeout.
        clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setReadTimeout(long timeout) {
        clientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setWriteTimeout(long timeout) {
        clientBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setCookie(boolean isCookie) {
        return setCookie(isCookie, null);
    }

    @Override
    public IBBNetwork setCookie(boolean isCookie, SharedPreferences prefs) {
        // Each call installs a new CookieStore, so cookies held in memory by an earlier store are
        // not carried over. With null prefs, cookies live in memory only.
        clientBuilder.cookieJar(isCookie ? new CookieStore(prefs) : CookieJar.NO_COOKIES);
        return this;
    }

    @Override
    public IBBNetwork setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @Override
    public IBBNetwork setEncryptType(EncryptTypeEnum encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    @Override
    public IBBNetwork setLog(boolean isLog) {
        if (isLog) {
            // Every call with true adds another logger, without the duplicate check of
            // addInterceptor; false does not remove one already added.
            clientBuilder.addInterceptor(chain -> {
                long start = System.currentTimeMillis();
                Log.i(TAG, "--> " + chain.request().method() + " " + chain.request().url());
                Response response = chain.proceed(chain.request());
                // response.request() is the final request, so after a redirect the logged URL can
                // differ from the one logged on the way out.
                Log.i(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + (System.currentTimeMillis() - start) + "ms)");
                return response;
            });
        }
        return this;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public File getCacheDirectory() {
        return cacheDirectory;
    }

    @Override
    public long getCacheMaxSize() {
        return cacheMaxSize;
    }

    @Override
    public long getCacheTime() {
        return cacheTime;
    }

    @Override
    public <T> T create(Class<T> service) {
        // A new OkHttpClient is built per call, so services created later see settings changed in
        // between.
        return create(service, buildClient());
    }

    @Override
    public <T> T create(Class<T> service, OkHttpClient client) {
        // This overload uses the given client as is: neither the shared builder nor the cache is
        // applied to it.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(client);
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        for (CallAdapter.Factory factory : callAdapterFactories) {
            builder.addCallAdapterFactory(factory);
        }
        return builder.build().create(service);
    }

    /**
     * Synchronized so two concurrent creates cannot open two Cache objects on the same directory.
     */
    private synchronized OkHttpClient buildClient() {
        // 磁盘缓存在目录和大小都给出后建立，之后的客户端共用同一个；换了缓存版本就换一个子目录，旧内容不再使用
        if (cache == null && cacheDirectory != null && cacheMaxSize > 0) {
            // With directory /data/c and version 3, the cache lives in /data/c/v3.
            cache = new Cache(new File(cacheDirectory, "v" + cacheVersion), cacheMaxSize);
            clientBuilder.cache(cache);
        }
        return clientBuilder.build();
    }

    /**
     * Cookie 按域名保存；给了 SharedPreferences 时同时存入其中，重启后仍可用
     */
    private static class CookieStore implements CookieJar {
        /**
         * Keyed by the request URL's host, not by the cookie's domain attribute, so one host's
         * list is never read for another host.
         */
        private final Map<String, List<Cookie>> cookies = new HashMap<>();
        private final SharedPreferences prefs;

        CookieStore(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            // 先读入该域名已存的 Cookie；新的只替换同名（同域名、同路径）的旧 Cookie，其余保留
            loadForRequest(url);
            List<Cookie> merged = new ArrayList<>();
            List<Cookie> stored = cookies.containsKey(url.host()) ? cookies.get(url.host()) : new ArrayList<Cookie>();
            for (Cookie old : stored) {
                boolean replaced = false;
                for (Cookie cookie : list) {
                    // Example: stored [a=1 path=/, b=2] and incoming [a=9 path=/] give [b=2, a=9].
                    // Duplicates within the incoming list are all kept, and expired cookies are
                    // only filtered when read.
                    replaced |= cookie.name().equals(old.name()) && cookie.domain().equals(old.domain())
                            && cookie.path().equals(old.path());
                }
                if (!replaced) {
                    merged.add(old);
                }
            }
            merged.addAll(list);
            cookies.put(url.host(), merged);
            if (prefs != null) {
                StringBuilder lines = new StringBuilder();
                for (Cookie cookie : merged) {
                    // Cookie.toString writes Set-Cookie style text that Cookie.parse reads back,
                    // one cookie per line.
                    lines.append(cookie).append('\n');
                }
                // apply writes asynchronously, and the host's entry is replaced as a whole.
                prefs.edit().putString(url.host(), lines.toString()).apply();
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> saved = cookies.get(url.host());
            // The prefs are read only the first time this store sees a host; after that the
            // in-memory list is the one used.
            if (saved == null && prefs != null) {
                saved = new ArrayList<>();
                for (String line : prefs.getString(url.host(), "").split("\n")) {
                    // An empty stored value splits into one empty line, skipped here; lines
                    // Cookie.parse cannot read come back null and are dropped.
                    Cookie cookie = TextUtils.isEmpty(line) ? null : Cookie.parse(url, line);
                    if (cookie != null) {
                        saved.add(cookie);
                    }
                }
                cookies.put(url.host(), saved);
            }
            List<Cookie> result = new ArrayList<>();
            if (saved != null) {
                for (Cookie cookie : saved) {
                    // OkHttp gives session cookies a far-future expiresAt, so only cookies whose
                    // expiry has passed are held back. matches checks domain, path and secure
                    // against the URL.
                    if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
            // Expired cookies are left out of the returned copy but stay in the store.
            return result;
        }
    }
}
