/*
 * Passing null or an empty string to setDefaultLanguage restores the fallback, and the device
 * locale is read anew on every call, so a locale change shows at once.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 应用语言：设置了默认语言时用它，否则用系统语言（如 zh、en）
 */
public class LanguageUtil {

    private static String defaultLanguage;

    public static void setDefaultLanguage(String language) {
        defaultLanguage = language;
    }

    public static String getLanguage() {
        if (!TextUtils.isEmpty(defaultLanguage)) {
            return defaultLanguage;
        }
        return Locale.getDefault().getLanguage();
    }
}
