package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.android.util.GsonUtils;

/**
 * Json 代理
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }
}
