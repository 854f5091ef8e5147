/*
 * Reads a whole text asset as UTF-8 and closes streams quietly, turning expected failures into a
 * plain value instead of an exception.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读 assets 中的文本
 */
public class IOUtil {

    /**
     * @return 文件内容；文件不存在或读取失败时为 ""
     */
    public static String getJsonFromAssets(String fileName) {
        // try-with-resources closes the stream on both the return path and the failure path.
        try (InputStream in = App.get().getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            BBLogUtil.e("read assets " + fileName + " fail: " + e.getMessage());
            return "";
        }
    }

    /**
     * 关闭流（null 或关闭失败时什么也不做）
     */
    public static void close(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed; a runtime exception from close still reaches the
            // caller.
            closeable.close();
        } catch (java.io.IOException ignored) {
        }
    }
}
