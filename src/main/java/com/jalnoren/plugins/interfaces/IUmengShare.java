package com.jalnoren.plugins.interfaces;

/**
 * 分享插件
 */
public interface IUmengShare {

    /**
     * 把链接分享到一个平台
     */
    void share(String platform, String url, String image, String title, String text);
}
