/*
 * Looks up string resources of the app's own package by name. getIdentifier returns 0 when no such
 * resource exists, and the name itself is then returned.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 按名称取应用的资源
 */
public class ResourceUtil {

    /**
     * 名为 name 的文字资源；没有时为 name 本身
     */
    public static String getString(String name) {
        Context context = BBHelper.getAppContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
