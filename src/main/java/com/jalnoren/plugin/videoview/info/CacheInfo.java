/*
 * Pairs a cached movie's file path with its timestamp; both fields are public and mutable.
 */
package com.jalnoren.plugin.videoview.info;

/**
 * Description :  缓存影片信息
 */

public class CacheInfo {
    public String path;       //文件路径
    public long timestamp;   //文件时间戳

    public CacheInfo(String path, long timestamp) {
        this.path = path;
        this.timestamp = timestamp;
    }
}
