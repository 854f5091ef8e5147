/*
 * Cuts a full channel string at its first underscore, so "A016_x_y" gives "A016". "A023_SDK_2" is
 * kept as "A023_SDK", and a null or empty string gives "".
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.text.TextUtils;

/**
 * The market channel code of a full channel string (e.g. "A016_oppo" gives "A016")
 */
public class ChannelUtil {

    public static String getChannelWithFullChannelStr(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return "";
        }
        if (channel.startsWith("A023_SDK")) {
            return "A023_SDK";
        }
        int end = channel.indexOf('_');
        // Without an underscore, the whole string is returned unchanged.
        return end < 0 ? channel : channel.substring(0, end);
    }
}
