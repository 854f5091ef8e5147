package com.jalnoren.plugins.interfaces;

/**
 * 家长中心插件
 */
public interface IParentCenter {

    /** 过了家长验证后打开家长中心 */
    void showParentCenter();

    /** 打开常见问题与反馈页，from 为打开的来源 */
    void openFeedback(String from);

    /** 流量保护的设定：0 每月 100M，1 每月 300M，2 不限 */
    int getTrafficProtectionState();

    /** 当前页面是否家长中心里打开的网页 */
    boolean isInWebViewActivity();
}
