/*
 * Routes download start, pause, cancel and lookup requests to the download plugin returned by
 * plugin(), inherited from BaseDownloadManagerPao. Every method fetches the plugin once per call
 * and uses that same reference for both its null check and its call. Nothing is cached here, so a
 * plugin that appears or disappears only affects later calls. When the plugin is absent, starts,
 * pauses and cancels are dropped, the listener is never called, and both lookups return null, so
 * callers must null-check the info they get back.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugins.interfaces.IDownloadManager;

/**
 * 下载管理插件的代理（路由用）；插件不在应用里时什么也不做，查询的结果为 null
 */
public class DownloadManagerPao extends BaseDownloadManagerPao {

    /**
     * With no plugin the listener gets no callback at all, so a caller waiting on it for
     * completion or failure would wait forever.
     */
    public static void startDownload(String url, String title, String filePath, String iconUrl, boolean isZip,
                                     boolean restart, DownloadListener listener) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.startDownload(url, title, filePath, iconUrl, isZip, restart, listener);
        }
    }

    /**
     * The ten arguments must keep this exact order when passed on, since several neighbours share
     * a type and a swap would still compile.
     */
    public static void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName,
                                        boolean autoInstall, boolean isZip, boolean restart, String sourceCode,
                                        DownloadListener listener) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.startDownloadApk(url, title, filePath, iconUrl, packageName, autoInstall, isZip, restart, sourceCode, listener);
        }
    }

    public static void startDownloadZip(String url, String title, String filePath, String iconUrl, String upZipPath,
                                        boolean isZip, boolean restart, DownloadListener listener) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.startDownloadZip(url, title, filePath, iconUrl, upZipPath, isZip, restart, listener);
        }
    }

    public static void startDownloadFromServer(String url, String savePath, String suffixName, DownloadListener listener) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.startDownloadFromServer(url, savePath, suffixName, listener);
        }
    }

    /**
     * 暂停 startSimpleDownload 给出 id 的任务
     */
    public static void pauseDownload(String taskId) {
        // The id goes through pauseByFilePath, so it reaches the plugin as a file path.
        pauseByFilePath(taskId);
    }

    public static void pauseByUrl(String url) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.pauseByUrl(url);
        }
    }

    public static void pauseByFilePath(String filePath) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.pauseByFilePath(filePath);
        }
    }

    /**
     * deleteFile is only passed through; whether a partial file is removed is decided by the
     * plugin.
     */
    public static void cancelByUrl(String url, boolean deleteFile) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.cancelByUrl(url, deleteFile);
        }
    }

    public static void cancelByFilePath(String filePath, boolean deleteFile) {
        IDownloadManager plugin = plugin();
        if (plugin != null) {
            plugin.cancelByFilePath(filePath, deleteFile);
        }
    }

    public static BaseDownloadInfo getDownloadInfoByUrl(String url) {
        IDownloadManager plugin = plugin();
        return plugin == null ? null : plugin.getDownloadInfoByUrl(url);
    }

    public static BaseDownloadInfo getDownloadInfoByFilePath(String filePath) {
        IDownloadManager plugin = plugin();
        return plugin == null ? null : plugin.getDownloadInfoByFilePath(filePath);
    }
}
