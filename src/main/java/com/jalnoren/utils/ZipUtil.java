/*
 * Extracts every entry of a zip archive into a target directory, creating folders as needed and
 * streaming each file through one 8 KB buffer. An entry whose canonical path would land outside
 * the target directory stops the whole extraction with an IOException. Files already written
 * before that entry stay on disk.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 文件
 */
public class ZipUtil {

    public static void unzip(File zipFile, String desPath) throws IOException {
        unzip(zipFile.getAbsolutePath(), desPath);
    }

    /**
     * 解压 zip 到目录 desPath（目录不存在时创建）
     */
    public static void unzip(String zipFilePath, String desPath) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFilePath))) {
            // Computed once. Each entry's canonical path must equal this or start with it plus a
            // separator, so a sibling directory such as "out2" does not pass for "out".
            String desCanonical = new File(desPath).getCanonicalPath();
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(desPath, entry.getName());
                String fileCanonical = file.getCanonicalPath();
                if (!fileCanonical.equals(desCanonical)
                        && !fileCanonical.startsWith(desCanonical + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Needed for files whose directory entry is absent or comes later in the archive.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
