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
     * 预装渠道（清单 meta-data PRE_INSTALL 为 "1"）：欢迎按钮打开隐私协议，而不是家长中心
     */
    public static boolean showPreInstallAgreement() {
        return "1".equals(App.get().METADATA.getString("PRE_INSTALL"));
    }
}
