/*
 * Wraps one keyed IBBNetwork as a fluent INetwork, so that each setter passes the call through to
 * it and returns this for chaining. A single SignatureInterceptor is created lazily and kept in
 * commonHeaderInterceptor. The header, web-data and force-post methods all go through that one
 * instance. useDefaultConfig chains the redirect, header, cache, URL-validation and hostname
 * steps, then the cache, timeout, base URL and SSL settings. It reads the trust-manager streams
 * from the callback stored in CommonHeaders, so that callback must be set first.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.interceptor.CacheInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.HttpsRedirectInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.RedirectInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.SignatureInterceptor;
import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLoggingInterceptor;
import com.ralbetec.jalnoren.bbnetwork.util.CommonHeaders;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * 统一网络访问入口，支持多个Client
 */
public class NetworkImpl implements INetwork {
    /**
     * Backing network chosen once in the constructor from the key; every configuration call is
     * forwarded here.
     */
    private final IBBNetwork network;
    private final String key;
    /**
     * Null until useCommonHeader runs; after that, the same instance is reused by every header,
     * signing and force-post call.
     */
    private SignatureInterceptor commonHeaderInterceptor;

    /**
     * A null or empty key selects the default BBNetwork instance; any other key selects the
     * instance registered under that key.
     */
    public NetworkImpl(String key) {
        this.network = createNetwork(key);
        this.key = key;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both fall back to BBNetwork.getInstance()
     * without a key.
     */
    private IBBNetwork createNetwork(String key) {


        IBBNetwork bbNetwork;
        if (TextUtils.isEmpty(key)) {
            bbNetwork = BBNetwork.getInstance();
        } else {
            bbNetwork = BBNetwork.getInstance(key);
        }
        return bbNetwork;
    }

    /**
     * Lazily installs the signature interceptor so that the methods which dereference
     * commonHeaderInterceptor never see null, even if useCommonHeader was never called.
     */
    private void ensureCommonHeader() {

        if (commonHeaderInterceptor == null) {
            useCommonHeader();
        }
    }

    /**
     * Defers to the platform's default HTTPS hostname verifier; used as the method reference in
     * the no-argument hostnameVerifier().
     */
    private static boolean verifyWithDefault(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    @Override
    public INetwork addCallAdapterFactory(CallAdapter.Factory factory) {


        network.addCallAdapterFactory(factory);
        return this;
    }

    @Override
    public INetwork addConverterFactory(Converter.Factory factory) {


        network.addConverterFactory(factory);
        return this;
    }

    @Override
    public INetwork addInterceptor(Interceptor interceptor) {


        network.addInterceptor(interceptor);
        return this;
    }

    @Override
    public INetwork addNetworkInterceptor(Interceptor interceptor) {


        network.addNetworkInterceptor(interceptor);
        return this;
    }

    /**
     * Builds the service from the IBBNetwork looked up again by key through createNetwork, not
     * from the stored field; the logging interceptor is registered first so the build includes it.
     */
    @Override
    public <T> T create(Class<T> tClass) {


        // In debug builds this passes the logging interceptor on every create call; the shared
        // client keeps that singleton instance once.
        if (BBHelper.isDebug()) {
            addInterceptor(NetLoggingInterceptor.getInstance());
        }


        return createNetwork(key).create(tClass);
    }

    /**
     * Same as create(Class), except the service is built on the supplied OkHttpClient.
     */
    @Override
    public <T> T create(Class<T> tClass, OkHttpClient client) {


        if (BBHelper.isDebug()) {
            addInterceptor(NetLoggingInterceptor.getInstance());
        }
        return createNetwork(key).create(tClass, client);
    }

    @Override
    public INetwork followRedirects(boolean followRedirects) {


        network.followRedirects(followRedirects);
        return this;
    }

    @Override
    public INetwork followSslRedirects(boolean followProtocolRedirects) {


        network.followSslRedirects(followProtocolRedirects);
        return this;
    }

    /**
     * Returns only the requested common headers that exist and are non-empty after String.valueOf.
     * For example, keys {"a","b"} with headers a=1 and b="" give {a="1"}. A null key array throws
     * NullPointerException in the for-each loop.
     */
    @Override
    public Map<String, String> getBaseHeadInfo(String[] key) {


        ensureCommonHeader();
        // Ensures the signature interceptor exists, then builds a fresh common header map, passing
        // null as the starting map.
        Map<String, Object> headers = CommonHeaders.addCommonHeaders(null);

        Map<String, String> result = new HashMap<>(6);

        for (String keyItem : key) {
            Object obj = headers.get(keyItem);
            if (obj == null) {
                continue;
            }

            // Non-String header values are stringified here, so a numeric 1 becomes "1".
            String value = String.valueOf(obj);
            if (!TextUtils.isEmpty(value)) {
                result.put(keyItem, value);
            }
        }


        return result;
    }

    @Override
    public File getCacheDirectory() {


        return network.getCacheDirectory();
    }

    @Override
    public long getCacheMaxSize() {


        return network.getCacheMaxSize();
    }

    @Override
    public long getCacheTime() {


        return network.getCacheTime();
    }

    /**
     * Ensures the interceptor exists, then delegates to it to merge the supplied dynamic headers
     * into the product header map.
     */
    @Override
    public Map<String, String> getHeadInfo(Map<String, Object> dynamicHeader) {


        ensureCommonHeader();

        return commonHeaderInterceptor.buildProductHeaders(dynamicHeader);
    }

    @Override
    public ILoggingController getLoggingController() {


        return NetLoggingInterceptor.getInstance();
    }

    @Override
    public INetwork hostnameVerifier() {


        // Installs the platform default verifier through the shared IBBNetwork hostnameVerifier
        // path.
        hostnameVerifier(NetworkImpl::verifyWithDefault);


        return this;
    }

    @Override
    public INetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {


        network.hostnameVerifier(hostnameVerifier);
        return this;
    }

    /**
     * Signs the given WebData with the same SignatureInterceptor that signs HTTP requests.
     */
    @Override
    public void initWebData(WebData data) {


        ensureCommonHeader();
        commonHeaderInterceptor.signWebData(data);
    }

    @Override
    public boolean isDebug() {


        return network.isDebug();
    }

    /**
     * Stores the flag on the signature interceptor, creating that interceptor if needed.
     */
    @Override
    public INetwork isForcePost(boolean usePost) {


        ensureCommonHeader();
        commonHeaderInterceptor.setUsePost(usePost);
        return this;
    }

    @Override
    public INetwork setBaseUrl(String baseUrl) {


        network.setBaseUrl(baseUrl);
        return this;
    }

    @Override
    public INetwork setCacheDirectory(File cacheDirectory) {


        network.setCacheDirectory(cacheDirectory);
        return this;
    }

    @Override
    public INetwork setCacheMaxSize(long cacheMaxSize) {


        network.setCacheMaxSize(cacheMaxSize);
        return this;
    }

    @Override
    public INetwork setCacheTime(long cacheTime) {


        network.setCacheTime(cacheTime);
        return this;
    }

    @Override
    public INetwork setCacheVersion(int cacheVersion) {


        network.setCacheVersion(cacheVersion);
        return this;
    }

    /**
     * Registers the callback on the lazily created signature interceptor, which supplies the
     * common header values.
     */
    @Override
    public INetwork setCommonHeaders(InitCommonHeaderCallback callback) {


        ensureCommonHeader();
        commonHeaderInterceptor.setCommonHeaderCallback(callback);
        return this;
    }

    @Override
    public INetwork setConnectTimeout(long connectTimeout) {


        network.setConnectTimeout(connectTimeout);
        return this;
    }

    @Override
    public INetwork setCookie(boolean cookie) {


        network.setCookie(cookie);
        return this;
    }

    @Override
    public INetwork setCookie(boolean cookie, SharedPreferences sharedPreferences) {


        network.setCookie(cookie, sharedPreferences);
        return this;
    }

    @Override
    public INetwork setDebug(boolean debug) {


        network.setDebug(debug);
        return this;
    }

    @Override
    public INetwork setLog(boolean log) {


        network.setLog(log);
        return this;
    }

    @Override
    public INetwork setReadTimeout(long readTimeout) {


        network.setReadTimeout(readTimeout);
        return this;
    }

    @Override
    public INetwork setSslSocketFactory() {


        network.setSslSocketFactory();
        return this;
    }

    @Override
    public INetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {


        network.setSslSocketFactory(bksFile, password, certificates);
        return this;
    }

    @Override
    public INetwork setSslSocketFactory(InputStream... certificates) {


        network.setSslSocketFactory(certificates);
        return this;
    }

    @Override
    public INetwork setWriteTimeout(long writeTimeout) {


        network.setWriteTimeout(writeTimeout);
        return this;
    }

    /**
     * Each call adds a new CacheInterceptor to the chain.
     */
    @Override
    public INetwork useCache() {


        addInterceptor(new CacheInterceptor());
        return this;
    }

    /**
     * Idempotent: once an interceptor exists, later calls return without adding a second one to
     * the chain.
     */
    @Override
    public INetwork useCommonHeader() {


        if (commonHeaderInterceptor != null) return this;

        commonHeaderInterceptor = new SignatureInterceptor();

        addInterceptor(commonHeaderInterceptor);
        return this;
    }

    @Override
    public INetwork useDefaultConfig() {


        // Sets AES as the encryption type before the rest of the default chain is configured.
        network.setEncryptType(EncryptTypeEnum.AES);
        // Interceptors are added in the order redirect, signature, cache, HTTPS redirect. The
        // cache size is 100 * 1024 * 1024 = 104857600 bytes, stored in an "HttpCache" folder under
        // the app cache directory.
        useReDirect()
                .useCommonHeader()
                .useCache()
                .useUrlValidation().hostnameVerifier()
                .setCacheDirectory(new File(BBModuleManager.getContext().getCacheDir(), "HttpCache"))
                .setCacheMaxSize(100 * 1024 * 1024)
                .setConnectTimeout(8)
                .setBaseUrl("https://appmange.jalnoren.com");

        // CommonHeaders.getCallback() must already be set, which NetworkManager.init does before
        // calling this. With no custom streams, the parameterless SSL setup is used; otherwise the
        // returned certificates are used.
        InputStream[] trustManager = CommonHeaders.getCallback().getTrustManager();
        if (trustManager == null) {

            setSslSocketFactory();
        } else {

            setSslSocketFactory(trustManager);
        }


        return this;
    }

    @Override
    public INetwork useReDirect() {


        // With automatic redirect following turned off, OkHttp returns 3xx responses unfollowed,
        // so the RedirectInterceptor added next sees them.
        followRedirects(false);
        network.addInterceptor(new RedirectInterceptor());
        return this;
    }

    @Override
    public INetwork useUrlValidation() {


        addInterceptor(new HttpsRedirectInterceptor());
        return this;
    }
}
