/*
 * Owns the single cached PayApi and the platform URLs. getPayApi builds the client once under a
 * lock: an OkHttpClient with an 8-second connect timeout and a header interceptor, and a Retrofit
 * that delivers callbacks through a main-thread Handler. reset clears the cache so that the next
 * call rebuilds the client. The URL getters resolve their paths through BBNetWorkHelper on every
 * call.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.config.PayManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The pay platform's client and addresses. The platform is served on the pay API host, the app's
 * account domain (BBNetWorkHelper, switched with the app's domain settings); each request carries
 * the user's AccountID from the pay config.
 */
public final class PayApiFactory {
    /**
     * volatile pairs with the double-checked lock in getPayApi, and it lets other threads see the
     * null written by reset.
     */
    private static volatile PayApi payApi;
    /** Answers are handled on the main thread (the engine's steps and the SDKs run there). */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PayApiFactory() {
    }

    public static PayApi getPayApi(Context context) {
        if (payApi == null) {
            synchronized (PayApiFactory.class) {
                if (payApi == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(8, TimeUnit.SECONDS)
                            .addInterceptor(chain -> {
                                // The config is read on every request rather than at build time,
                                // so an account id set or changed after the client was built is
                                // still sent; with no config or an empty id, the header is left
                                // out.
                                Request.Builder request = chain.request().newBuilder();
                                PayHttpConfig config = PayManager.getInstance().getConfig();
                                String accountId = config == null ? null : config.getAccountId();
                                if (!TextUtils.isEmpty(accountId)) {
                                    request.header("AccountID", accountId);
                                }
                                return chain.proceed(request.build());
                            })
                            .build();
                    // With MAIN::post as the callback executor, enqueue callbacks run on the main
                    // looper, while execute still returns on the calling thread. The base URL is
                    // fixed here, so a domain switch needs reset before it reaches relative paths.
                    payApi = new Retrofit.Builder()
                            .baseUrl(BBNetWorkHelper.getAccountBaseUrl())
                            .client(client)
                            .callbackExecutor(MAIN::post)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(PayApi.class);
                }
            }
        }
        return payApi;
    }

    /** Drops the client, so that the next request builds it for the current settings. */
    static void reset() {
        // Only the reference is cleared; calls already made through the old proxy keep using it.
        payApi = null;
    }

    /**
     * The path is resolved when the getter is called, so the URLs follow the current domain even
     * while the cached client keeps its old base.
     */
    private static String url(String path) {
        return BBNetWorkHelper.getAccountUrl(path);
    }

    /** The matrix apps (all but the sibling app) have their own channel list. */
    public static String getPayChannelListUrl(Context context, boolean isMatrix, String channel) {
        // Example: isMatrix false with channel c1 gives the AppGetPayChannelList URL followed by
        // ?channel=c1. The channel is appended without encoding, and a null channel becomes the
        // text null.
        return url(isMatrix ? "PayClient/GetMatrixPayChannelList" : "PayClient/AppGetPayChannelList") + "?channel=" + channel;
    }

    public static String getCreateOrderUrl() {
        return url("PayClient/CreateAppOrder");
    }

    public static String getCreateVipVoucherUrl() {
        return url("PayClient/CreatePackageOrder");
    }

    public static String getSearchOrderUrl() {
        return url("PayClient/SearchOrder");
    }

    public static String getCreateReceiptUrl() {
        return url("PayClient/CreateReceipt");
    }

    public static String getGoodsUrl() {
        return url("PayClient/GetAppGoods");
    }

    public static String getVipPackageUrl(Context context, boolean isMatrix, String channel) {
        // The same matrix choice and the same unencoded channel suffix apply here as in
        // getPayChannelListUrl.
        return url(isMatrix ? "VipApi/GetVipMatrixSuperPackage" : "VipApi/GetVipSuperPackage") + "?channel=" + channel;
    }

    public static String getUploadUrl() {
        return url("PayClient/UploadPayLog");
    }
}
