/*
 * Locates files under the app's files/aiolos directory and reads or deletes them as lists of
 * lines.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 描述：缓存文件（每行一条记录），存放在 files/aiolos 目录中
 */
public class EventFileUtil {

    public static File getFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), "aiolos");
        // Creates the directory on first use, so files written to the returned path have a parent.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * 文件不存在或读取失败时返回 null
     */
    public static ArrayList<String> readLines(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped, so a trailing newline after the last record adds no
                // empty entry and the last element is the last record.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error, lines already read are discarded and null is returned, the same as
            // for a missing file.
            return null;
        }
        return lines;
    }

    public static void clearFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
