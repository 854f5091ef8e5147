/*
 * Opens the online video page, either the default page or one for an app key, category and cycle
 * flag.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 在线视频插件
 */
public interface IVideoOl {

    void toVideoPage();

    void toVideoPage(String appKey, String category, boolean isCycle);
}
