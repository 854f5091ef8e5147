/*
 * Download plugin contract, reached through BaseDownloadManagerPao, which returns null or does
 * nothing when no plugin exists. Several variants start a task. A task is later reached by either
 * its url or its file path to pause it, cancel it or read its BaseDownloadInfo, so the caller
 * needs one of those two keys.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.IOpenRecommendAppListener;
import com.jalnoren.listeners.DownloadListener;

/**
 * 下载管理插件
 */
public interface IDownloadManager {

    void startDownload(String url, String title, String filePath, String iconUrl, boolean isZip, boolean restart, DownloadListener listener);

    void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName, boolean autoInstall,
                          boolean isZip, boolean restart, String sourceCode, DownloadListener listener);

    void startDownloadZip(String url, String title, String filePath, String iconUrl, String upZipPath, boolean isZip,
                          boolean restart, DownloadListener listener);

    /**
     * @return 任务的 id（暂停用）
     */
    String startSimpleDownload(String url, String filePath, boolean restart, DownloadListener listener);

    void startDownloadFromServer(String url, String savePath, String suffixName, DownloadListener listener);

    void downloadApkForSystem(OpenAppBean openAppBean, IOpenRecommendAppListener listener);

    /**
     * Builds a save path from url, suffix, file name and directory; the wrapper gives null when
     * there is no plugin.
     */
    String getFilePath(String url, String suffix, String fileName, String dirPath);

    void pauseByUrl(String url);

    void pauseByFilePath(String filePath);

    /**
     * The two cancel calls differ from the pause calls by the deleteFile flag.
     */
    void cancelByUrl(String url, boolean deleteFile);

    void cancelByFilePath(String filePath, boolean deleteFile);

    BaseDownloadInfo getDownloadInfoByUrl(String url);

    BaseDownloadInfo getDownloadInfoByFilePath(String filePath);
}
