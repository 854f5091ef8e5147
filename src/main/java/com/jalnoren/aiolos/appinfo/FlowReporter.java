/*
 * Measures the bytes this app's uid has received and sent. report sets the baseline once, and the
 * later report calls keep it. Each record, on background or exit, logs the bytes since the
 * baseline as a flow record and then moves the baseline.
 */
package com.jalnoren.aiolos.appinfo;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import org.json.JSONObject;

/**
 * 描述：流量统计：设备初始化成功后开始计算本应用收发的字节数，进入后台与退出时记录这段时间用掉的流量
 */
public class FlowReporter {

    private static final FlowReporter INSTANCE = new FlowReporter();

    /**
     * 开始计算时的字节数，-1 表示还没开始
     */
    private long baseBytes = -1;

    public static FlowReporter getInstance() {
        return INSTANCE;
    }

    private static long totalBytes() {
        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        // TrafficStats returns a negative value when per-uid counts are unsupported. Either side
        // being negative makes the total -1.
        return rx < 0 || tx < 0 ? -1 : rx + tx;
    }

    public synchronized void report(Context context) {
        if (baseBytes < 0) {
            baseBytes = totalBytes();
        }
    }

    public void onBackground() {
        record();
    }

    public void onExit() {
        record();
    }

    private void record() {
        long used;
        synchronized (this) {
            long now = totalBytes();
            // Nothing is recorded before report has set a baseline, or while the counters are
            // unavailable.
            if (baseBytes < 0 || now < 0) {
                return;
            }
            // Example: baseline 5000 and now 8000 record 3000 bytes, and 8000 becomes the new
            // baseline.
            used = now - baseBytes;
            baseBytes = now;
        }
        JSONObject record = EventManager.getInstance().record("flow");
        EventManager.put(record, "bytes", used);
        EventReporter.getInstance().add(record);
    }
}
