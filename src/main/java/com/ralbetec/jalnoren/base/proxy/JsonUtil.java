package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Type;

/**
 * Json 代理
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }
}
