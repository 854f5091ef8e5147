/*
 * Strips the extension after the last dot from a file's name.
 */
package com.ralbetec.android.util;

import java.io.File;

/**
 * 文件名处理
 */
public class FileUtils {

    /**
     * @return 去掉扩展名的文件名，如 a.txt 得到 a
     */
    public static String getFileNameNoExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: a.tar.gz gives a.tar.
        return dot < 0 ? name : name.substring(0, dot);
    }
}
