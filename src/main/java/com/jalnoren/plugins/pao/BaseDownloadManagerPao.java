/*
 * Base wrappers over the download plugin. plugin() is protected so subclasses reuse the same
 * lookup, and the string results are null without a plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.IOpenRecommendAppListener;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugins.interfaces.IDownloadManager;

/**
 * 下载管理插件的代理；插件不在应用里时不下载，也不回调
 */
public class BaseDownloadManagerPao extends BasePao {

    protected static IDownloadManager plugin() {
        return getPlugin("DownloadManager");
    }

    /**
     * @return 任务的 id（{@link DownloadManagerPao#pauseDownload} 用）；插件不在时为 null
     */
    public static String startSimpleDownload(String url, String filePath, boolean restart, DownloadListener listener) {
        IDownloadManager plugin = plugin();
        // The result is null here, not "", so test it before using it as a task id.
        return plugin == null ? null : plugin.startSimpleDownload(url, filePath, restart, listener);
    }

    /**
     * 插件给出的保存路径；插件不在时为 null
     */
    public static String getFilePath(String url, String suffix, String fileName, String dirPath) {
        IDownloadManager plugin = plugin();
        return plugin == null ? null : plugin.getFilePath(url, suffix, fileName, dirPath);
    }

    public static void downloadApkForSystem(OpenAppBean openAppBean, IOpenRecommendAppListener listener) {
        // Without a plugin the listener is never called, so a caller waiting on it gets no result.
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.downloadApkForSystem(openAppBean, listener);
        }
    }
}
