/*
 * Static flag shared across threads. It is volatile so that the write made off the main thread is
 * seen on the main thread.
 */
package com.jalnoren.plugin.magicview.busand4logo;

/**
 * 首页（巴士图标与标志）数据的状态：新数据到达后为 true，陪伴角色回到首页时重新从默认动画播放
 */
public class BusAndLogoState {

    public static volatile boolean needRefresh;
}
