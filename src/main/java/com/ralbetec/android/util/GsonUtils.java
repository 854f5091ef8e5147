/*
 * Converts objects to and from JSON through one shared Gson instance; fromJson returns null when
 * parsing fails.
 */
package com.ralbetec.android.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Json 与对象互转；解析失败时返回 null
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            // Syntax errors are JsonParseException subclasses, so they are caught here too.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
