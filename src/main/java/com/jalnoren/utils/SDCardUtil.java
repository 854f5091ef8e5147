/*
 * Small file helpers on external storage. getSDPATH returns the root with a trailing slash so that
 * names can be appended directly.
 */
package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储（公共目录）上的文件
 */
public class SDCardUtil {

    /**
     * 外部存储根目录，以 / 结尾
     */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /**
     * 文件或目录存在
     */
    public static boolean checkFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean checkFileExist(String dir, String fileName) {
        // This is plain concatenation, so dir must end with "/", as in getSDPATH() plus "a.txt".
        return checkFileExist(dir + fileName);
    }

    public static boolean deleteFile4SDCard(String path) {
        File file = new File(path);
        // Directories are never deleted here; they give false.
        return file.isFile() && file.delete();
    }

    /**
     * 删除外部存储上的目录（相对路径从外部存储根目录起）
     */
    public static void deleteDir4SDCard(String dirPath) {
        // Example: "games/x" becomes the root path plus "games/x", and an absolute path is used as
        // given.
        BBFileUtil.removeDirectory(new File(dirPath).isAbsolute() ? dirPath : getSDPATH() + dirPath);
    }

    public static boolean checkDirExist(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean createDir2SDCard(String path) {
        // mkdirs gives false when the directory already exists, so false doesn't always mean
        // failure.
        return new File(path).mkdirs();
    }

    /**
     * 外部存储可以读（已挂载，可写或只读）
     */
    public static boolean readSDCard() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}
