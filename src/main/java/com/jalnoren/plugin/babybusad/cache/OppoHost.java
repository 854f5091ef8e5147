/*
 * Returns one fixed HTTPS host string, so callers share a single base address.
 */
package com.jalnoren.plugin.babybusad.cache;

public class OppoHost {

    /**
     * 获取OPPO接口地址
     *
     * @return host
     */
    public static String getOppoHost() {
        return "https://api.open.oppomobile.com";

    }

}
