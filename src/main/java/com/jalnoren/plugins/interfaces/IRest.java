package com.jalnoren.plugins.interfaces;

/**
 * 休息界面插件
 */
public interface IRest {

    /**
     * 打开休息界面
     */
    void showRest();

    /**
     * 一次新的强制休息开始（此次休息界面可以推荐故事）
     */
    void firstToRest();

    /**
     * 下载休息界面推荐的故事
     */
    void downloadStory();

    /**
     * 休息界面是否正在显示
     */
    boolean isInRest();
}
