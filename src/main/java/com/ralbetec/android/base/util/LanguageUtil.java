/*
 * Supplies the app language for Accept-Language by delegating to the shared LanguageUtil.
 */
package com.ralbetec.android.base.util;

/**
 * 请求头 Accept-Language 用的应用语言
 */
public class LanguageUtil {

    public static String getAcceptAppLanguage() {
        return com.ralbetec.jalnoren.utils.LanguageUtil.getLanguage();
    }
}
