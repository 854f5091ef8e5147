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
        return Math.max(0, available - reserveByte);
    }
}
