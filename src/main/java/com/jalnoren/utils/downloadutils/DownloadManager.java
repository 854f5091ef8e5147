/*
 * Builds DownloadInfo records and runs downloads through BaseDownloadManagerPao. getDownloadInfo
 * and getIqyMvInfo prepare a record. downloadVideo reports finished files at once; otherwise it
 * calls singleDownload with a copy that carries the full file path. singleDownload sets
 * DOWNLOADING, then FINISHED or ERROR, and reports to the listener. The singleton shares one
 * main-thread Handler for results known before any download starts.
 */
package com.jalnoren.utils.downloadutils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;

import java.io.File;

/**
 * 文件下载：由下载插件下载到目标路径（先写临时文件，完成后改名，所以文件存在即已下载完），在主线程回调结果
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Used for results known up front, so those listeners still run later on the main thread
     * instead of inside the caller's call.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DownloadManager get() {
        return INSTANCE;
    }

    /**
     * 下载状态变化（完成或出错）
     */
    public interface DownloadListener {
        void doDownload(DownloadInfo downloadInfo);
    }

    /**
     * @param fileType 扩展名（含点）；为空时取地址里文件名的扩展名
     * @param fileName 不含扩展名的文件名
     * @param dir      保存的目录
     */
    public DownloadInfo getDownloadInfo(String url, String fileType, String fileName, String dir) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        // Example: a url ending "/a/b.mp3?v=1" gives name "b.mp3?v=1", then "b.mp3", then ".mp3".
        // A name with no dot gives "". A url with no slash uses the whole string, since
        // lastIndexOf returns -1.
        if (TextUtils.isEmpty(fileType)) {
            String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            name = query < 0 ? name : name.substring(0, query);
            fileType = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        }
        info.fileType = fileType;
        // fileName and fileType are joined directly, so fileType must carry its own dot.
        info.path = new File(dir, fileName + fileType).getAbsolutePath();
        return info;
    }

    /**
     * 在线视频的缓存文件（path 不含扩展名，fileType 为 ".mp4"）；文件已在时状态为已完成
     *
     * @param key 文件名（地址的 MD5）
     */
    public DownloadInfo getIqyMvInfo(String url, String key) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.fileType = ".mp4";
        // path has no extension here; both the existence check and downloadVideo append fileType
        // to it.
        info.path = C.Path.SDCARD_SELF_PATH + "video/" + key;
        if (new File(info.path + info.fileType).isFile()) {
            info.state = DownloadInfo.STATE_FINISHED;
        }
        return info;
    }

    /**
     * 下载视频到它的缓存文件（已下载完时直接回调）
     */
    public void downloadVideo(final DownloadInfo info, final DownloadListener listener) {
        if (info.state == DownloadInfo.STATE_FINISHED) {
            main.post(() -> listener.doDownload(info));
            return;
        }
        // A separate record gets the full path with its extension. Its final state is copied back
        // onto info before the caller's listener runs.
        DownloadInfo file = new DownloadInfo();
        file.url = info.url;
        file.path = info.path + info.fileType;
        singleDownload(file, downloaded -> {
            info.state = downloaded.state;
            listener.doDownload(info);
        });
    }

    /**
     * 交给下载插件（总是重新下载）；完成或出错时在主线程回调
     */
    public void singleDownload(final DownloadInfo info, final DownloadListener listener) {
        if (TextUtils.isEmpty(info.url)) {
            info.state = DownloadInfo.STATE_ERROR;
            if (listener != null) {
                main.post(() -> listener.doDownload(info));
            }
            return;
        }
        info.state = DownloadInfo.STATE_DOWNLOADING;
        BaseDownloadManagerPao.startSimpleDownload(info.url, info.path, true, new com.jalnoren.listeners.DownloadListener() {
            @Override
            public void onStart(BaseDownloadInfo task) {
            }

            @Override
            public void onDownloading(BaseDownloadInfo task) {
            }

            @Override
            public void onCompleted(BaseDownloadInfo task) {
                done(DownloadInfo.STATE_FINISHED);
            }

            // DownloadInfo has no paused state, so a pause is reported as ERROR.
            @Override
            public void onPause(BaseDownloadInfo task) {
                done(DownloadInfo.STATE_ERROR);
            }

            @Override
            public void onFailed(BaseDownloadInfo task, int errorCode, String errorMsg) {
                done(DownloadInfo.STATE_ERROR);
            }

            // Shared end path for complete, pause and failure: store the final state, then notify
            // the listener if one was given.
            private void done(int state) {
                info.state = state;
                if (listener != null) {
                    listener.doDownload(info);
                }
            }
        });
    }
}
