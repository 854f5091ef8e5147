/*
 * String helpers that take file names from URLs or paths and build full Android permission names.
 */
package com.jalnoren.utils;

import android.net.Uri;

/**
 * 文字工具
 */
public class StringUtil {

    /**
     * 地址或路径的最后一段（文件名）
     */
    public static String getFileName(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = url;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 文件名去掉扩展名，如 a/b/update.png → update
     */
    public static String getFileNameWithOutExtension(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives "a.tar".
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * 权限的全名，如 WRITE_EXTERNAL_STORAGE → android.permission.WRITE_EXTERNAL_STORAGE
     */
    public static String getPermission(String name) {
        return "android.permission." + name;
    }
}
