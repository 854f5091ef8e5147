/*
 * Reads and writes whole files as UTF-8 text, reporting failures as an empty string or a log line
 * instead of throwing.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文本文件的读写
 */
public class ExtendBBFileUtil {

    /**
     * @return 文件内容；文件不存在时为 ""
     */
    public static String getData(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Read errors also give "", so callers cannot tell an empty file from a failed read.
            return "";
        }
    }

    public static void saveData(String data, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            // An existing file is overwritten, and null data writes an empty file.
            out.write(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            BBLogUtil.e("save " + fileName + " fail: " + e.getMessage());
        }
    }
}
