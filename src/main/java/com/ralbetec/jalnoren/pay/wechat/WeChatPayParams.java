/*
 * String keys under which a WeChat applet payment's flag, page path, user name and app id are
 * stored; the class cannot be instantiated.
 */
package com.ralbetec.jalnoren.pay.wechat;

/** Keys of a WeChat applet payment's parameters. */
public final class WeChatPayParams {
    public static final String KEY_APPLET_IS_APPLET = "isApplet";
    public static final String KEY_APPLET_PATH = "appletPath";
    public static final String KEY_APPLET_USERNAME = "appletUserName";
    public static final String KEY_APPLET_APP_ID = "appletAppId";

    private WeChatPayParams() {
    }
}
