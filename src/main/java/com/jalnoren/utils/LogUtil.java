/*
 * Forwards log calls to the base module's LogUtil: t writes at info level under the fixed tag
 * "Timeline", and both e overloads pass their arguments straight through.
 */
package com.jalnoren.utils;

/**
 * 应用层日志，经 com.ralbetec.jalnoren.base.proxy.LogUtil 交给日志模块
 */
public class LogUtil {

    /**
     * 时序日志（启动、页面创建等节点）
     */
    public static void t(String msg) {
        com.ralbetec.jalnoren.base.proxy.LogUtil.i("Timeline", msg);
    }

    public static void e(Object msg) {
        com.ralbetec.jalnoren.base.proxy.LogUtil.e(msg);
    }

    public static void e(String tag, Object msg) {
        com.ralbetec.jalnoren.base.proxy.LogUtil.e(tag, msg);
    }
}
