/*
 * Returns the data key and the signing key from the current AiolosConfig, reading them anew on
 * each call.
 */
package com.jalnoren.aiolos.util;

import com.jalnoren.aiolos.AiolosConfig;

/**
 * 描述：数据加密与请求签名用的密钥，来自清单 meta-data（见 {@link AiolosConfig#init}）
 */
public class CryptoKeys {

    public static String getKey() {
        return AiolosConfig.getConfig().getDataKey();
    }

    public static String getSignKey() {
        return AiolosConfig.getConfig().getSignKey();
    }
}
