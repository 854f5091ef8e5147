/*
 * File helpers built on java.io: MD5 hashing of streams and files, saving bitmaps as PNG,
 * recursive deletion, copying, and existence checks under the base paths in C.Path. getFileMD5
 * feeds getInputStreamMD5, which owns and closes the stream, and removeDirectory drives the
 * private recursive removeAll. Failures come back as null or false, except in savePNG and
 * copyFile, which throw IOException.
 */
package com.jalnoren.utils;

import com.jalnoren.app.C;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具
 */
public class BBFileUtil {

    public static boolean checkFile(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * 流内容的 MD5（十六进制小写），读失败为 null；读完后关闭流
     */
    public static String getInputStreamMD5(InputStream in) {
        // The parameter is wrapped in try-with-resources, so the caller's stream is always closed,
        // even when reading fails.
        try (InputStream input = in) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so a byte 0x0a becomes "0a", not "a", and the result
                // is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String getFileMD5(File file) {
        try {
            // A missing or unreadable file throws FileNotFoundException here, which becomes null;
            // once opened, the stream belongs to getInputStreamMD5.
            return getInputStreamMD5(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 存为 PNG，必要时建目录
     */
    public static void savePNG(Bitmap bitmap, String path) throws IOException {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * 删除目录及其中的一切（是文件时删除文件）
     */
    public static void removeDirectory(String path) {
        removeAll(new File(path));
    }

    private static void removeAll(File file) {
        // listFiles is null for plain files and unreadable directories, so those are simply
        // deleted; children go first because a directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeAll(child);
            }
        }
        file.delete();
    }

    /**
     * 删除一个文件，返回是否删掉了
     */
    public static boolean removeFile(String path) {
        File file = new File(path);
        // Directories and missing paths give false without any attempt to delete.
        return file.isFile() && file.delete();
    }

    /**
     * 选择一张图片的 Intent
     */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 拷贝文件（必要时建目录）
     */
    public static void copyFile(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // An existing target is overwritten, and both streams are closed even if a read or write
        // fails.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static boolean deleteFile(String path) {
        return removeFile(path);
    }

    /**
     * 外部存储根目录下的相对目录是否存在
     */
    public static boolean checkFileInSdcardDir(String dir) throws IOException {
        // The relative path is joined to the base by plain string concatenation, so the separator
        // between them must already be in place.
        return new File(C.Path.SD_PATH + dir).exists();
    }

    /**
     * 应用私有外部目录下的相对目录是否存在
     */
    public static boolean checkFileInSdcardPrivate(String dir) throws IOException {
        return new File(C.Path.SDCARD_SELF_PATH + dir).exists();
    }

    public static void createFileToSdcardDir(String path) {
        // mkdirs creates every missing directory along the path, and treats the last segment as a
        // directory too.
        new File(path).mkdirs();
    }

    public static void createFileToFilesDir(String path) {
        new File(path).mkdirs();
    }
}
