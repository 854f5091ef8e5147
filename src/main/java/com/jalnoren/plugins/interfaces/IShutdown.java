package com.jalnoren.plugins.interfaces;

/**
 * 退出（关机页）插件
 */
public interface IShutdown {

    /**
     * 从合集应用打开的游戏退出，回到合集应用
     */
    void exitGameForSuperApp();

    /**
     * 打开退出画面
     */
    void showExitGameDialog();

    /**
     * 游戏的统计（包括退出时间）：事件 var1，参数 var2、var3
     */
    void setExitGameAnalysis(int type, String var1, String var2, String var3);
}
