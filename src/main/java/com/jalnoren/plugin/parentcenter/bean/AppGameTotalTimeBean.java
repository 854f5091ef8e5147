/*
 * gameTime is public and is also readable through getGameTime.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 一个应用的游戏总时长（秒）
 */
public class AppGameTotalTimeBean {
    public String packageName;
    public long gameTime;

    public long getGameTime() {
        return gameTime;
    }
}
