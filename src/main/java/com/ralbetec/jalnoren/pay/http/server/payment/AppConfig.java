/*
 * Static facade over the pay config. Every getter fetches PayManager's current config again and
 * delegates one value, so a config replaced at runtime is seen on the next call and nothing is
 * cached here. A config must be in place before any call, because config() is dereferenced
 * directly.
 */
package com.ralbetec.jalnoren.pay.http.server.payment;

import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.config.PayManager;

/** The pay config in force (PayManager's), read statically by the payment server. */
final class AppConfig {
    private AppConfig() {
    }

    private static PayHttpConfig config() {
        return PayManager.getInstance().getConfig();
    }

    static String getAppId() {
        return config().getAppId();
    }

    static String getCharacterAppId() {
        return config().getCharacterAppId();
    }

    static String getAppName() {
        return config().getAppName();
    }

    static String getChannel() {
        return config().getChannel();
    }

    static String getUserPhone() {
        return config().getUserPhone();
    }

    static String getOpenid() {
        return config().getOpenid();
    }

    static String getAndroidId() {
        return config().getAndroidId();
    }

    static String getAiolosDeviceId() {
        return config().getAiolosDeviceId();
    }

    static String getMac() {
        return config().getMac();
    }

    static String getAccountId() {
        return config().getAccountId();
    }

    /**
     * The account id is handed over through a callback rather than as a value, so it may arrive
     * later; setBbAccountId, by contrast, passes a plain string straight through.
     */
    static void setAccountId(PayHttpConfig.IConfigCallback<String> callback) {
        config().setAccountId(callback);
    }

    static void setBbAccountId(String bbAccountId) {
        config().setBbAccountId(bbAccountId);
    }

    static String getAppletPath() {
        return config().getAppletPath();
    }

    static String getAppletUserName() {
        return config().getAppletUserName();
    }

    static String getAppletAppId() {
        return config().getAppletAppId();
    }

    static boolean isLianyun() {
        return config().isLianyun();
    }

    static boolean isXiaomiAndHauweiInAllApp() {
        return config().isXiaomiAndHauweiInAllApp();
    }
}
