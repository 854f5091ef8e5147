/*
 * Reads and writes UTF-8 text files for the pay log. All writes go through one synchronized
 * method, so appends from different threads never interleave within a single write.
 */
package com.ralbetec.jalnoren.pay.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text files of the pay log (UTF-8). */
public final class FileUtil {
    private FileUtil() {
    }

    public static String readTxt(String path) throws IOException {
        return readString(new File(path));
    }

    public static String readString(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void writeTxt(String path, String text) {
        write(path, text, false);
    }

    static void appendTxt(String path, String text) {
        write(path, text, true);
    }

    /**
     * The lock is on the class, so concurrent writes to any path run one after another.
     */
    private static synchronized void write(String path, String text, boolean append) {
        try (OutputStream out = new FileOutputStream(path, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Failures are logged to logcat instead of thrown, so a failed log write never breaks
            // a payment.
            android.util.Log.e("JalnoRenPay", "write " + path, e);
        }
    }

    public static boolean delete(String path) {
        File file = new File(path);
        // True when the file is already gone or was just deleted.
        return !file.exists() || file.delete();
    }
}
