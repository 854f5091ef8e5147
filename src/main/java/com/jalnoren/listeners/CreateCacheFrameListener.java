/*
 * A single completion signal, sent whatever the outcome; no result is passed.
 */
package com.jalnoren.listeners;

/**
 * 启动视频首帧缓存处理完成（成功、已存在或失败都会回调一次）
 */
public interface CreateCacheFrameListener {

    void onCreateComplete();
}
