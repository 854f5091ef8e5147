/*
 * Answers each channel question by reading App.get().channel on every call, so each check follows
 * whatever that field holds at the time. Each comparison calls equals on the constant, so a null
 * channel gives false instead of throwing.
 */
package com.jalnoren.channel;

import com.jalnoren.app.App;

/**
 * 渠道
 */
public class ChannelUtil {

    /**
     * 应用的渠道（清单 meta-data 中的渠道名）
     */
    public static String getModificationChannel() {
        return App.get().channel;
    }

    /**
     * OPPO 渠道（A016）
     */
    public static boolean isOppo() {
        return "A016".equals(App.get().channel);
    }

    /**
     * 华为渠道（A023，联运 A023_SDK）
     */
    public static boolean isHuawei() {
        // Accepts either of two names, so "A023_SDK" returns true here, while isHuawei4SDK matches
        // only its own name.
        return "A023".equals(App.get().channel) || "A023_SDK".equals(App.get().channel);
    }

    /**
     * 小米渠道（A004）
     */
    public static boolean isXiaomi() {
        return "A004".equals(App.get().channel);
    }

    /**
     * vivo 渠道（A017）
     */
    public static boolean isVivo() {
        return "A017".equals(App.get().channel);
    }

    /**
     * 华为 4SDK 渠道
     */
    public static boolean isHuawei4SDK() {
        // The only case-insensitive check, so "HUAWEI4SDK" also matches.
        return "huawei4sdk".equalsIgnoreCase(App.get().channel);
    }

    /**
     * 预装渠道（清单 meta-data PRE_INSTALL 为 "1"）：欢迎按钮打开隐私协议，而不是家长中心
     */
    public static boolean showPreInstallAgreement() {
        // A missing or null value gives false, because the constant "1" is the object whose equals
        // is called.
        return "1".equals(App.get().METADATA.getString("PRE_INSTALL"));
    }

    /**
     * Returns the same value as getModificationChannel.
     */
    public static String getChannel() {
        return App.get().channel;
    }
}
