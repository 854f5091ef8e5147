package com.jalnoren.plugins.interfaces;

/**
 * 分享插件
 */
public interface IUmengShare {

    /**
     * 把链接分享到一个平台
     */
    void share(String platform, String url, String image, String title, String text);

    /**
     * 打开分享面板（分享数据为 JSON：链接、图片、标题、可分享的平台）
     */
    void openShare(String shareJson);
}
