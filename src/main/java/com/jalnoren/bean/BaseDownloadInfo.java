/*
 * Describes one download task. Its fields are protected, so only subclasses or same-package code
 * can write them, and public getters expose every value. Byte counts are long, so sizes beyond the
 * int range fit.
 */
package com.jalnoren.bean;

/**
 * 一个下载任务的信息（由下载插件给出）
 */
public class BaseDownloadInfo {

    protected String id;

    protected String url;

    protected String filePath;

    protected long soFarBytes;

    /**
     * Together with soFarBytes this implies progress, which is stored separately, not computed.
     * For example, 512 of 1024 bytes should read 50, but nothing here enforces that.
     */
    protected long totalBytes;

    /**
     * 进度 0-100
     */
    protected int progress;

    /**
     * This class defines no constants for this state code and maps none of its values.
     */
    protected int downloadState;

    protected int errorCode;

    protected String errorMessage;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getProgress() {
        return progress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
