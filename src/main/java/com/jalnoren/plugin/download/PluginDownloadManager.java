/*
 * Downloads one URL per task to a file on a pooled worker thread and reports each step to a
 * DownloadListener on the main thread. Every public start method goes through start, which skips a
 * file that is already downloading. It then registers a new Task under both its URL and its file
 * path, replacing any older entry. The task either completes at once from a file already on disk
 * or begins the transfer. The worker streams into a per-task temp file and renames it over the
 * target only when the body ends. Pause and cancel both cancel the OkHttp call, and the worker
 * then reports a pause; an optional install or unzip action runs after onCompleted.
 */
package com.jalnoren.plugin.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.base.AppModule;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.IOpenRecommendAppListener;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugins.interfaces.IDownloadManager;
import com.jalnoren.utils.ApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The download plugin ("DownloadManager", the name that DownloadManagerPao asks for): downloads a URL on a
 * background thread to a file path (through a ".tmp" file, renamed when complete), reports start, progress,
 * completion, pause and failure to the caller's listener on the main thread, keeps each task by URL and by file
 * path, pauses or cancels by stopping the transfer.
 */
public class PluginDownloadManager extends AppModule<IDownloadManager> implements IDownloadManager {

    /**
     * Values of Task.downloadState. STATE_DOWNLOADING is the only state that blocks a new start of
     * the same file, and the only one stop acts on.
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;

    // no idle connections: OkHttp 3.14 pools a connection closed by an early cancel and the next call retries on it for ever
    private final OkHttpClient client = new OkHttpClient.Builder().connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS)).build();
    /**
     * Cached pool: every download and every unzip gets its own thread, and idle threads are
     * reused.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * All listener callbacks and completion actions are posted here, so they run on the main
     * thread in the order they were posted.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Both maps point at the same Task object. A newer task for the same URL or path replaces the
     * older entry, so lookups find only the latest.
     */
    private final Map<String, Task> byUrl = new ConcurrentHashMap<>();
    /**
     * Keyed by the path exactly as the caller passed it, so two spellings of one file are two
     * different keys.
     */
    private final Map<String, Task> byPath = new ConcurrentHashMap<>();

    public PluginDownloadManager(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        // The lookup key for this module; callers find it by this exact string.
        return "DownloadManager";
    }

    @Override
    public String desc() {
        return "下载管理";
    }

    @Override
    public IDownloadManager getModuleImpl() {
        return this;
    }

    @Override
    public void startDownload(String url, String title, String filePath, String iconUrl, boolean isZip, boolean restart,
                              DownloadListener listener) {
        // Title, icon URL and the zip flag play no part in this plain download.
        start(url, filePath, restart, listener, null);
    }

    @Override
    public void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName,
                                 boolean autoInstall, boolean isZip, boolean restart, String sourceCode,
                                 DownloadListener listener) {
        // The install runs on the main thread after onCompleted, and only for a completed
        // download. That includes a file already on disk when restart is false.
        start(url, filePath, restart, listener, autoInstall ? () -> ApkUtil.installApk(filePath) : null);
    }

    @Override
    public void startDownloadZip(String url, String title, String filePath, String iconUrl, String upZipPath,
                                 boolean isZip, boolean restart, DownloadListener listener) {
        // Unzipping is sent back to the worker pool because completion actions run on the main
        // thread. With isZip false the file is downloaded but not extracted.
        start(url, filePath, restart, listener,
                isZip ? () -> executor.execute(() -> PlatformSystem.unzip(filePath, upZipPath)) : null);
    }

    @Override
    public String startSimpleDownload(String url, String filePath, boolean restart, DownloadListener listener) {
        start(url, filePath, restart, listener, null);
        // a task is known by its file path (Task.id)
        return filePath;
    }

    @Override
    public void startDownloadFromServer(String url, String savePath, String suffixName, DownloadListener listener) {
        // Never restarts, so an existing file at the derived path is reported complete without a
        // request. For example, url …/a.zip?x=1 with an empty suffix and savePath /d gives
        // /d/a.zip.
        start(url, getFilePath(url, suffixName, null, savePath), false, listener, null);
    }

    /**
     * Downloads the app's APK to where ApkUtil looks for it (named by its app key), then installs it; the listener
     * hears the download begin and complete.
     */
    @Override
    public void downloadApkForSystem(OpenAppBean openAppBean, IOpenRecommendAppListener listener) {
        // The suffix is .apk and the app key is the name. For example, key k1 with the default
        // folder gives SDCARD_SELF_PATH + "download/k1.apk".
        String filePath = getFilePath(openAppBean.url, ".apk", openAppBean.appKey, null);
        // These two callbacks run at once on the calling thread, before any network work, even
        // when start then ignores the request.
        if (listener != null) {
            listener.isStartToDownloadApkOrOpenMarket(openAppBean);
            listener.download(openAppBean);
        }
        // No DownloadListener is passed, so progress, pause and failure never reach the app
        // listener; only completion reaches it, through this action.
        start(openAppBean.url, filePath, false, null, () -> {
            if (listener != null) {
                listener.downloadComplete(openAppBean);
                listener.install(openAppBean);
            }
            ApkUtil.installApk(filePath);
        });
    }

    /**
     * @param suffix   extension with its dot; empty: the extension of the URL's file name
     * @param fileName name without extension; empty: the URL's file name
     * @param dirPath  folder; empty: the app's download folder
     */
    @Override
    public String getFilePath(String url, String suffix, String fileName, String dirPath) {
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        // The query string is cut off here, so game.apk?v=2 becomes game.apk.
        name = query < 0 ? name : name.substring(0, query);
        // Only the last dot splits, so a.tar.gz gives the name a.tar and the extension .gz. A name
        // with no dot has no extension.
        int dot = name.lastIndexOf('.');
        if (TextUtils.isEmpty(suffix)) {
            suffix = dot < 0 ? "" : name.substring(dot);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = dot < 0 ? name : name.substring(0, dot);
        }
        // No separator is inserted between SDCARD_SELF_PATH and "download"; the two are simply
        // joined.
        String dir = TextUtils.isEmpty(dirPath) ? C.Path.SDCARD_SELF_PATH + "download" : dirPath;
        // File joins folder and name with the platform separator, and the result is made absolute.
        return new File(dir, fileName + suffix).getAbsolutePath();
    }

    @Override
    public void pauseByUrl(String url) {
        // Unknown URLs, and tasks that are not downloading, are ignored by stop.
        stop(byUrl.get(url), false);
    }

    @Override
    public void pauseByFilePath(String filePath) {
        stop(byPath.get(filePath), false);
    }

    @Override
    public void cancelByUrl(String url, boolean deleteFile) {
        // Cancelling differs from pausing only in optionally deleting the target file. The
        // listener still hears onPause if a transfer was running.
        stop(byUrl.get(url), deleteFile);
    }

    @Override
    public void cancelByFilePath(String filePath, boolean deleteFile) {
        stop(byPath.get(filePath), deleteFile);
    }

    @Override
    public BaseDownloadInfo getDownloadInfoByUrl(String url) {
        // Returns the live Task, whose fields keep changing while it downloads. The null check is
        // needed because ConcurrentHashMap throws on a null key.
        return url == null ? null : byUrl.get(url);
    }

    @Override
    public BaseDownloadInfo getDownloadInfoByFilePath(String filePath) {
        return filePath == null ? null : byPath.get(filePath);
    }

    /**
     * Starts the task unless the same file is already downloading; without {@code restart} a file already on disk
     * counts as complete at once.
     */
    private void start(String url, String filePath, boolean restart, DownloadListener listener, Runnable onCompleted) {
        // An empty URL or path does nothing, and no callback fires.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return;
        }
        // Only a running task blocks a new start. A paused, failed or completed task is replaced
        // by a fresh one, and the request carries no range, so the download starts again from the
        // first byte.
        Task running = byPath.get(filePath);
        if (running != null && running.getDownloadState() == STATE_DOWNLOADING) {
            return;
        }
        Task task = new Task(url, filePath, listener, onCompleted);
        // Registered before completing or beginning, so lookups made from the first callbacks
        // already find the new task.
        byUrl.put(url, task);
        byPath.put(filePath, task);
        File target = new File(filePath);
        // With restart true the file is downloaded again even if it exists. A directory at the
        // path does not count as an existing file.
        if (!restart && target.isFile()) {
            task.completeOnDisk(target);
            return;
        }
        task.begin(target);
    }

    private static void stop(Task task, boolean deleteFile) {
        if (task != null) {
            task.stop(deleteFile);
        }
    }

    /** One download: its info as the callers read it, the listener and the running transfer. */
    private final class Task extends BaseDownloadInfo {
        /**
         * May be null; report and finish check it before every callback.
         */
        final DownloadListener listener;
        /**
         * Runs on the main thread after onCompleted, and only when the download completes.
         */
        final Runnable onCompleted;
        /**
         * Volatile because stop reads it on the caller's thread while the worker executes it.
         */
        volatile Call call;

        Task(String url, String filePath, DownloadListener listener, Runnable onCompleted) {
            this.id = filePath;
            this.url = url;
            this.filePath = filePath;
            this.listener = listener;
            this.onCompleted = onCompleted;
        }

        void completeOnDisk(File target) {
            // Sizes come from the file: a 2048-byte file reports 2048 of 2048 at 100 percent, with
            // no onStart before it.
            soFarBytes = totalBytes = target.length();
            progress = 100;
            finish(true, 0, null);
        }

        void begin(File target) {
            // Set before the worker starts, so a second start of the same path right away is
            // rejected.
            downloadState = STATE_DOWNLOADING;
            report(() -> listener.onStart(this));
            // The call exists before the worker runs, so a stop between begin and execute still
            // cancels it.
            call = client.newCall(new Request.Builder().url(url).build());
            executor.execute(() -> download(target));
        }

        private void download(File target) {
            // the task's own temp file: a stopped worker still ending must not touch the next task's
            File temp = new File(filePath + "." + hashCode() + ".tmp");
            // execute blocks this worker until the headers arrive. A cancel from stop makes it, or
            // the body read below, throw into the catch.
            try (Response response = call.execute()) {
                // OkHttp 3.14 goes on with a call cancelled just as it opens its connection: it stops here
                if (call.isCanceled()) {
                    throw new IOException("Canceled");
                }
                // A non-2xx answer fails with the HTTP code and message, e.g. onFailed(this, 404,
                // message), before any temp file is written.
                if (!response.isSuccessful() || response.body() == null) {
                    finish(false, response.code(), response.message());
                    return;
                }
                // Missing parent folders are created. A folder that cannot be made shows up as a
                // failure when the temp file is opened.
                target.getAbsoluteFile().getParentFile().mkdirs();
                // OkHttp gives -1 when the server sends no length; the percent then stays 0 until
                // the end.
                totalBytes = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        soFarBytes += read;
                        // Long arithmetic happens before the cast: 3,000,000 of 12,000,000 bytes
                        // gives 25. The listener hears only changes of the whole percent, not
                        // every buffer.
                        int percent = totalBytes > 0 ? (int) (soFarBytes * 100 / totalBytes) : 0;
                        if (percent != progress) {
                            progress = percent;
                            report(() -> listener.onDownloading(this));
                        }
                    }
                }
                progress = 100;
                // A failed rename is reported through onFailed with code 0 and a null message.
                finish(temp.renameTo(target), 0, null);
            } catch (Exception e) {
                // Partial data is never kept, so the next start of a paused task downloads from
                // the beginning.
                temp.delete();
                // A cancelled call can only come from stop, so it is reported as a pause, not a
                // failure, whether the caller paused or cancelled.
                if (call.isCanceled()) {
                    downloadState = STATE_PAUSED;
                    report(() -> listener.onPause(this));
                } else {
                    // Any other network or file error fails with code -1. String.valueOf turns a
                    // null message into the text "null".
                    finish(false, -1, String.valueOf(e.getMessage()));
                }
            }
        }

        private void finish(boolean completed, int code, String message) {
            // Both outcomes end the downloading state, so a new start for the same file is
            // accepted afterwards.
            downloadState = completed ? STATE_COMPLETED : STATE_FAILED;
            errorCode = code;
            errorMessage = message;
            if (completed) {
                // Posted as one runnable, so the listener's onCompleted always runs before the
                // completion action. The action runs even without a listener.
                main.post(() -> {
                    if (listener != null) {
                        listener.onCompleted(this);
                    }
                    if (onCompleted != null) {
                        onCompleted.run();
                    }
                });
            } else {
                report(() -> listener.onFailed(this, code, message));
            }
        }

        /**
         * The parameter only has the same name as the call field; here it is the callback. Without
         * a listener nothing is posted.
         */
        private void report(Runnable call) {
            if (listener != null) {
                main.post(call);
            }
        }

        /** Paused at once (a start of the same file right after runs); the file goes now, not when the worker ends. */
        void stop(boolean deleteFile) {
            // The volatile field is read once into a local, because the worker shares it.
            Call running = call;
            // Only a running transfer is cancelled; a completed, failed or already paused task is
            // left as it is.
            if (running != null && downloadState == STATE_DOWNLOADING) {
                downloadState = STATE_PAUSED;
                running.cancel();
            }
            if (deleteFile) {
                // Deletes the target, not the temp file; the worker removes its own temp file in
                // its catch.
                new File(filePath).delete();
            }
        }
    }
}
