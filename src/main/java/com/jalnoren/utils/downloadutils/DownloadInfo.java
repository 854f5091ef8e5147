/*
 * Mutable record of one download, passed between DownloadManager and its listeners. Its state
 * moves from WAITING to DOWNLOADING and ends at FINISHED or ERROR.
 */
package com.jalnoren.utils.downloadutils;

/**
 * 一个下载任务：地址、保存路径和状态
 */
public class DownloadInfo {

    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_ERROR = 4;
    public static final int STATE_FINISHED = 5;

    public String url;
    /**
     * 扩展名（含点，如 ".mp3"）
     */
    public String fileType;
    /**
     * 保存的文件路径
     */
    public String path;
    public int state = STATE_WAITING;
}
