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
     * 打开分享面板（ShareDataBean 的 JSON）
     */
    void openShare(String shareData);

    /**
     * 平台（1 微博，2 QQ，3 微信）的 key 已配置
     */
    boolean dataComplete(int platform);
}
