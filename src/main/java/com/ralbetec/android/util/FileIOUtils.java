/*
 * Reads a whole file as UTF-8 text and overwrites a file with bytes through a FileChannel,
 * creating missing parent directories. Every failure comes back as null or false rather than an
 * exception.
 */
package com.ralbetec.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件读写
 */
public class FileIOUtils {

    /**
     * @return 文件内容（UTF-8），文件不存在或读取失败时为 null
     */
    public static String readFile2String(String filePath) {
        return readFile2String(new File(filePath));
    }

    public static String readFile2String(File file) {
        // isFile is false for missing paths and for directories, so both give null without any
        // read attempt.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 覆盖写入，必要时建立上级目录
     *
     * @param isForce 是否立即同步到磁盘
     */
    public static boolean writeFileFromBytesByChannel(String filePath, byte[] bytes, boolean isForce) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A bare name such as a.txt has no parent and skips directory creation; if mkdirs fails,
        // the method returns false.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (FileChannel channel = new FileOutputStream(file, false).getChannel()) {
            channel.write(ByteBuffer.wrap(bytes));
            if (isForce) {
                channel.force(true);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
