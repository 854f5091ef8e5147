/*
 * Sends two app_info events through UmengAnalytics. One maps channel to the App's channel value.
 * The other passes the App's versionName through sendEventWithAge.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.umeng.UmengAnalytics;

/**
 * 友盟：SDK 初始化后报一次应用信息（渠道、版本、应用年龄段）
 */
public class UmengManager {

    private static final UmengManager INSTANCE = new UmengManager();

    public static UmengManager get() {
        return INSTANCE;
    }

    public void sendInfo() {
        UmengAnalytics.get().sendEventWithMap("app_info", "channel", App.get().channel);
        UmengAnalytics.get().sendEventWithAge("app_info", App.get().versionName);
    }
}
