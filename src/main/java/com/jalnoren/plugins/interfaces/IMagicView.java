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
}
