package com.jalnoren.plugins.interfaces;

/**
 * 游戏补丁（热更新）插件
 */
public interface IHotFix {

    /**
     * 向服务器查询游戏补丁
     */
    void startRequestServiceHotFixInfo();

    /**
     * 已下载的游戏补丁的路径
     */
    String getGamePatchPath();
}
