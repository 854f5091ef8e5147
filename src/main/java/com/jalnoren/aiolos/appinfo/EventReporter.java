/*
 * Keeps analytics records in a cache file, one JSON line each, and uploads them in batches. add
 * appends a line and calls report once the file holds 20 or more lines; the lifecycle hooks and
 * onExit also call it. report sends up to 200 lines, gzipped, in one POST body together with
 * session, tags and accounts. The uploading flag keeps it to one request at a time. finish deletes
 * the sent lines only when the server answers resultCode 0, then clears the flag.
 */
package com.jalnoren.aiolos.appinfo;

import android.content.Context;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.http.ApiClient;
import com.jalnoren.aiolos.http.HttpClient;
import com.jalnoren.aiolos.interfaces.ReportCallback;
import com.jalnoren.aiolos.util.EventFileUtil;
import com.jalnoren.aiolos.util.FileUtils2;
import com.jalnoren.aiolos.util.GzipUtils;
import com.jalnoren.aiolos.util.Logger;
import com.jalnoren.aiolos.util.RequestSigner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 描述：事件记录先写入缓存文件（每行一条），攒够一批、进入后台、回到前台或退出时压缩上传；
 * 服务器确认（resultCode 为 0）后才从文件中删除已上传的记录，上传失败的记录留到下一次
 */
public class EventReporter {

    /**
     * 缓存的记录达到这个数目时立即上传
     */
    static final int BATCH_SIZE = 20;

    /**
     * 一次上传的最多记录数
     */
    private static final int MAX_UPLOAD = 200;

    private static final EventReporter INSTANCE = new EventReporter();

    private boolean uploading;

    /**
     * Makes onAppStart upload only on its first call.
     */
    private boolean appStarted;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public static String getEventUrl() {
        return RequestSigner.getBaseUrl() + "ActionData/Event";
    }

    private File cacheFile() {
        Context context = AiolosApp.getInstance().getContext();
        return EventFileUtil.getFile(context, "event.cache");
    }

    public void add(JSONObject record) {
        int count;
        synchronized (this) {
            // Appending and counting under one lock keeps the count in step with the file. Every
            // add rereads the whole file to count.
            FileUtils2.writeString(cacheFile(), record.toString() + "\n", true);
            List<String> lines = EventFileUtil.readLines(cacheFile());
            count = lines == null ? 0 : lines.size();
        }
        // report runs outside the lock. While an upload is in flight it returns at once, and the
        // records wait for the next trigger.
        if (count >= BATCH_SIZE) {
            report(null);
        }
    }

    /**
     * 启动后第一次进入前台时上传上次留下的记录
     */
    public void onAppStart() {
        if (!appStarted) {
            appStarted = true;
            report(null);
        }
    }

    /**
     * Every foreground change simply tries an upload.
     */
    public void onAppState(boolean restart, long duration) {
        report(null);
    }

    public void onBackground(long duration) {
        report(null);
    }

    public void onExit(long duration, ReportCallback callback) {
        // The callback is notified even when nothing is sent.
        report(callback);
    }

    /**
     * 上传缓存中的记录；正在上传或没有记录时不上传
     */
    public void report(final ReportCallback callback) {
        final int count;
        String body;
        synchronized (this) {
            List<String> lines = EventFileUtil.readLines(cacheFile());
            // The busy and empty cases still notify the callback with "event", so the caller
            // always hears back.
            if (uploading || lines == null || lines.isEmpty()) {
                done(callback, "event");
                return;
            }
            // Example: 250 cached lines send the first 200, and the other 50 wait for a later
            // call.
            count = Math.min(lines.size(), MAX_UPLOAD);
            JSONArray list = new JSONArray();
            for (int i = 0; i < count; i++) {
                try {
                    // An unparsable line is dropped from the body but still counted, so a
                    // successful upload deletes it from the file too.
                    list.put(new JSONObject(lines.get(i)));
                } catch (Exception e) {
                    Logger.error("【事件上报】:", "丢弃无法解析的记录 " + lines.get(i));
                }
            }
            JSONObject json = new JSONObject();
            EventManager.put(json, "eud", AiolosApp.getInstance().getSessionId());
            // This count covers parsed records only, so it can be lower than the number of lines
            // removed after success.
            EventManager.put(json, "count", list.length());
            EventManager.put(json, "tags", Aiolos.getInstance().getTags());
            EventManager.put(json, "accounts", AccountLogic.getInstance().getAccountList());
            EventManager.put(json, "data", GzipUtils.compress(list.toString()));
            body = json.toString();
            // The flag is set before the lock is released, so a concurrent report sees the upload
            // in progress.
            uploading = true;
        }
        Logger.debug("【事件上报】:上传 " + count + " 条");
        HttpClient.getInstance().post(getEventUrl(), body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.debug("【事件上报】:onFailure = " + e.getMessage());
                finish(false, count, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = false;
                try {
                    // Success needs both an HTTP 2xx status and resultCode "0" in the parsed body.
                    // A parse exception counts as failure.
                    success = response.isSuccessful() && "0".equals(
                            ApiClient.getInstance().parseResponse("【事件上报】:", response).optString("resultCode"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish(success, count, callback);
            }
        });
    }

    private void finish(boolean success, int count, ReportCallback callback) {
        synchronized (this) {
            if (success) {
                // Records added during the request are appended at the file's end, so removing the
                // first count lines deletes only what was sent.
                removeFirst(count);
                AccountLogic.getInstance().clearCache();
            }
            uploading = false;
        }
        // The callback gets "event" on success and "event failed" otherwise. In both cases the
        // flag is already cleared.
        done(callback, success ? "event" : "event failed");
    }

    private void removeFirst(int count) {
        List<String> lines = EventFileUtil.readLines(cacheFile());
        // The file is emptied and rewritten with the remaining lines. Example: 205 lines with
        // count 200 leave 5. If reading returned null, the file simply stays empty.
        EventFileUtil.clearFile(cacheFile());
        if (lines == null) {
            return;
        }
        // Math.min keeps subList in range if the file holds fewer lines than count.
        List<String> rest = new ArrayList<>(lines.subList(Math.min(count, lines.size()), lines.size()));
        StringBuilder sb = new StringBuilder();
        for (String line : rest) {
            sb.append(line).append('\n');
        }
        FileUtils2.writeString(cacheFile(), sb.toString(), false);
    }

    private static void done(ReportCallback callback, String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
