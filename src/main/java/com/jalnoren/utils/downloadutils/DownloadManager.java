package com.jalnoren.utils.downloadutils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：在后台线程下载到目标路径（先写临时文件，完成后改名，所以文件存在即已下载完），在主线程回调结果
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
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
        if (TextUtils.isEmpty(fileType)) {
            String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            name = query < 0 ? name : name.substring(0, query);
            fileType = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        }
        info.fileType = fileType;
        info.path = new File(dir, fileName + fileType).getAbsolutePath();
        return info;
    }

    public void singleDownload(final DownloadInfo info, final DownloadListener listener) {
        info.state = DownloadInfo.STATE_DOWNLOADING;
        executor.execute(() -> {
            info.state = download(info) ? DownloadInfo.STATE_FINISHED : DownloadInfo.STATE_ERROR;
            if (listener != null) {
                main.post(() -> listener.doDownload(info));
            }
        });
    }

    private boolean download(DownloadInfo info) {
        if (TextUtils.isEmpty(info.url)) {
            return false;
        }
        File target = new File(info.path);
        File temp = new File(info.path + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(info.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return temp.renameTo(target);
        } catch (Exception e) {
            temp.delete();
            return false;
        }
    }
}
