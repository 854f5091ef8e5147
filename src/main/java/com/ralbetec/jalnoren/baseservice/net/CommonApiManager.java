/*
 * Configures the common domain's network and shares its setUp with the account and user managers.
 * Each manager's private constructor runs setUp exactly once, guarded by double-checked locking.
 * So the configuration is applied by calling getInstance, and only then.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.bbnetwork.INetwork;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 通用域名的网络：Json 转换、RxJava 1/2 返回值、默认配置（公共头部、签名、缓存），根地址为当前环境的通用域名
 */
public class CommonApiManager {

    private static volatile CommonApiManager instance;

    private CommonApiManager() {
        setUp(BBNetWorkHelper.getNetWorkManager(BBNetWorkHelper.DomainType.Common), BBNetWorkHelper.getCommonBaseUrl());
    }

    public static CommonApiManager getInstance() {
        if (instance == null) {
            synchronized (CommonApiManager.class) {
                if (instance == null) {
                    instance = new CommonApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so only the managers in this package call it. It registers the RxJava 2
     * adapter, then the RxJava 1 adapter, then the Gson converter and the default config, and sets
     * the base URL last.
     */
    static void setUp(INetwork network, String baseUrl) {
        network.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .useDefaultConfig()
                .setBaseUrl(baseUrl);
    }
}
