/*
 * Progress of one download task, each event carrying its BaseDownloadInfo. Only a failure adds an
 * error code and message.
 */
package com.jalnoren.listeners;

import com.jalnoren.bean.BaseDownloadInfo;

/**
 * 下载任务的回调
 */
public interface DownloadListener {

    void onStart(BaseDownloadInfo info);

    void onDownloading(BaseDownloadInfo info);

    void onCompleted(BaseDownloadInfo info);

    void onPause(BaseDownloadInfo info);

    void onFailed(BaseDownloadInfo info, int errorCode, String errorMsg);
}
