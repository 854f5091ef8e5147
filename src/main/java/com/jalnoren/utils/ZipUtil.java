package com.jalnoren.utils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;

import java.io.File;
import java.io.IOException;

/**
 * zip 工具
 */
public class ZipUtil {

    /**
     * 把 zip 文件解压到目录
     */
    public static void unzip(File zipFile, String desPath) throws IOException {
        if (!PlatformSystem.unzip(zipFile.getAbsolutePath(), desPath)) {
            throw new IOException("cannot unzip " + zipFile);
        }
    }
}
