package com.jalnoren.plugins.interfaces;

/**
 * 退出（关机页）插件
 */
public interface IShutdown {

    /**
     * 从合集应用打开的游戏退出，回到合集应用
     */
    void exitGameForSuperApp();
}
