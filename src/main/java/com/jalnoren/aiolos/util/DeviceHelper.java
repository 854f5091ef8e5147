/*
 * Gives the region flag from AiolosConfig, a 30-second background timeout for starting a new
 * session, and a public mutable session state shared by callers.
 */
package com.jalnoren.aiolos.util;

import com.jalnoren.aiolos.AiolosConfig;

/**
 * 描述：地区与会话设置
 */
public class DeviceHelper {

    /**
     * 会话状态：-1 表示刚因后台停留超时而开始了新会话，0 表示会话照常进行
     */
    public static int sessionState = 0;

    /**
     * 后台停留超过这个秒数后回到前台，开始新的会话
     */
    private static final long SESSION_TIMEOUT_SECONDS = 30;

    public static boolean isGlobalRegion() {
        return AiolosConfig.getConfig().isGlobalRegion();
    }

    public static long getSessionTimeout() {
        return SESSION_TIMEOUT_SECONDS;
    }
}
