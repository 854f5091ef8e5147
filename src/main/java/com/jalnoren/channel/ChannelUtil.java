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
     * OPPO 商店渠道（A016）
     */
    public static boolean isOppo() {
        return "A016".equals(getModificationChannel());
    }
}
