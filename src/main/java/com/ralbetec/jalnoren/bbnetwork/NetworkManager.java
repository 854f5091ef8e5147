/*
 * Gives static access to named INetwork instances held in NetWorkTaskPool. create and getInstance
 * use the "platform" instance, which converts responses with Gson. createString and
 * getStringInstance use the "framework_rx_scalars" instance, which returns plain strings. init
 * must run before requests are made: it stores the callback in CommonHeaders, then gives both
 * instances an RxJava2 call adapter, their converter and the default config.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.bbnetwork.util.CommonHeaders;

import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 统一管理网络访问
 * <p>
 * 使用：
 * 1）初始化 init(InitCallback)
 * 2）进行请求 create(class)
 */
public class NetworkManager {
    public static final String HEAD_STATIC_KEY = "bb-static-header";
    /**
     * 默认将返回json转换为bean的实例
     */
    private static final String PLATFORM_KEY = "platform";
    /**
     * 默认将返回字符串
     */
    private static final String SCALARS_KEY = "framework_rx_scalars";

    /**
     * 创建默认返回json的网络
     *
     * @param endpoint api接口类
     * @return 返回网络请求，可直接使用
     */
    public static <T> T create(Class<T> endpoint) {


        T t = getInstance(PLATFORM_KEY).create(endpoint);


        return t;
    }

    /**
     * 返回返回String的网络封装
     */
    public static <T> T createString(Class<T> endpoint) {


        T t = getInstance(SCALARS_KEY).create(endpoint);


        return t;
    }

    /**
     * 返回默认 实例
     */
    public static INetwork getInstance() {


        INetwork instance = getInstance(PLATFORM_KEY);


        return instance;
    }

    /**
     * 返回 某个key的实例
     */
    public static INetwork getInstance(String key) {


        // Get-or-create: the first call for a key builds a NetworkImpl and stores it in the pool,
        // and later calls return that same object.
        INetwork network;
        network = NetWorkTaskPool.getInstance().get(key);
        if (network != null) {
            return network;
        }
        network = new NetworkImpl(key);

        NetWorkTaskPool.getInstance().add(key, network);


        return network;
    }

    /**
     * 返回返回String的实例
     */
    public static INetwork getStringInstance() {


        INetwork instance = getInstance(SCALARS_KEY);


        return instance;
    }

    /**
     * 初始化网络，使用默认的配置
     *
     * @param initCallback 初始化 配置的回调
     */
    public static void init(InitCallback initCallback) {


        // The callback is stored before useDefaultConfig runs, because that step reads the
        // trust-manager streams from it.
        CommonHeaders.setCallback(initCallback);

        getInstance(PLATFORM_KEY).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .useDefaultConfig();

        getInstance(SCALARS_KEY).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .useDefaultConfig();


    }

    /**
     * 使用 InitCommonHeaderCallback 初始化网络
     *
     * @param callback 初始化 配置的回调
     */
    public static void init(InitCommonHeaderCallback callback) {


        // Adapts the narrower callback to InitCallback, forwarding only setCommonHeaderInfo.
        init(new InitCallback() {
            @Override
            public void setCommonHeaderInfo(Map<String, Object> headers) {

                callback.setCommonHeaderInfo(headers);
            }
        });


    }

    /**
     * 是否debug模式
     *
     * @return 是否debug模式
     */
    public static boolean isDebug() {

        // Reads the flag kept in CommonHeaders, not the debug setting of any INetwork instance.
        return CommonHeaders.isDebug();
    }

    /**
     * 改变debug模式
     *
     * @param debug debug模式
     */
    public static void setDebug(boolean debug) {

        CommonHeaders.setDebug(debug);
    }
}
