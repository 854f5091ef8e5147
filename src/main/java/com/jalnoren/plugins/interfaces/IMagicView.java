/*
 * Home-page magic view contract. The two game-state queries default to false, so an implementation
 * that does not track the game needs to supply only the first two methods.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 首页魔法视图插件
 */
public interface IMagicView {

    /**
     * 陪伴角色播放这一类型的动画
     */
    void gotoLittleFriendsAnimation(int type, String arg);

    /**
     * 请求首页数据
     */
    void requestData();

    /**
     * 是否在游戏里（不在首页的巴士上）；首页插件不知道游戏的场景时为否
     */
    default boolean isAtGame() {
        return false;
    }

    /**
     * 在游戏里时，是否是从巴士点进来的
     */
    default boolean isClickIntoBus() {
        return false;
    }
}
