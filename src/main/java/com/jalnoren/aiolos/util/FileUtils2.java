package com.jalnoren.aiolos.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件存储工具类
 */
public class FileUtils2 {

    /**
     * 向指定File中写入字符串
     *
     * @param file the target file
     * @param str the text to write
     * @param isAppend whether to append to the file
     * @return true if the text was written
     */
    public static boolean writeString(File file, String str, boolean isAppend) {
        // Null or empty text writes nothing and returns false, so an existing file is left
        // unchanged even when isAppend is false.
        if (file != null && str != null && !"".equals(str)) {
            try {
                FileWriter fr = new FileWriter(file, isAppend);
                fr.write(str);
                fr.flush();
                fr.close();
                return true;
            } catch (IOException e) {
                // IOException is rethrown undeclared; if write fails the writer is not closed.
                throw sneakyThrow(e);
            }
        }

        return false;
    }

    /**
     * 从指定File中读出字符串
     *
     * @param file the source file
     * @return the file content, or an empty string if file is null
     */
    public static String readString(File file) {
        if (file != null) {
            try {
                StringBuilder sBuilder = new StringBuilder();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int length;
                FileInputStream fis = new FileInputStream(file);
                while ((length = fis.read(buff)) != -1) {
                    // Chunks are collected and decoded once with the default charset, so a multi-byte
                    // character split across a 1024-byte boundary still decodes correctly.
                    bytes.write(buff, 0, length);
                }
                fis.close();
                sBuilder.append(bytes.toString());
                return sBuilder.toString();
            } catch (IOException e) {
                // Read errors propagate unchecked, and the stream stays open when read throws.
                throw sneakyThrow(e);
            }
        }

        return "";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
