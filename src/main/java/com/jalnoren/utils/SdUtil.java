/*
 * Measures free external storage with StatFs and formats byte counts as text.
 */
package com.jalnoren.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 外部存储的空间
 */
public class SdUtil {

    /**
     * 外部存储上游戏还能用的空间（字节）：可用空间减去要留出的 reserveByte，不够时为 0
     */
    public static long getGameSDAvailableSizeByte(long reserveByte) {
        long available = new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        // Clamped at 0: for example, 500 MB free with a 1 GB reserve gives 0 instead of a negative
        // number.
        return Math.max(0, available - reserveByte);
    }

    /**
     * 外部存储的可用空间（字节）
     */
    public static long getSDAvailableSizeByte() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /**
     * 字节数的文字：B、K、M、G，保留两位小数
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "K", "M", "G"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Examples: 512 gives "512B" and 1536 gives "1.50K". G is the top unit, so larger sizes
        // stay in G. Locale.US keeps the dot as the decimal separator.
        return unit == 0 ? (long) size + units[0] : String.format(java.util.Locale.US, "%.2f%s", size, units[unit]);
    }
}
