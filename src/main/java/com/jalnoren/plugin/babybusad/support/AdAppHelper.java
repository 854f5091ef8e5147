/*
 * Static checks that decide which app a server ad refers to and whether the ad may be shown now.
 * getAppPackage picks the package for the current channel, and every install and app check goes
 * through it, so the channel-specific keys are compared the same way everywhere. Show time comes
 * from toMillis, which accepts seconds or milliseconds and falls back to an open bound when a time
 * is missing or cannot be parsed.
 */
package com.jalnoren.plugin.babybusad.support;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;

import java.util.List;

/**
 * The app behind a self-ad (its package on this channel) and whether the ad may be shown now
 */
public class AdAppHelper {

    /**
     * The ad's app on this device's store: OPPO builds have their own package of some apps
     */
    public static String getAppPackage(AdDetailBean ad) {
        // The channel-specific key is used only when the channel check is true and the key is
        // non-empty; otherwise the general app key applies.
        if (ChannelUtil.isOppo() && !TextUtils.isEmpty(ad.getOppoAppKey())) {
            return ad.getOppoAppKey();
        }
        return ad.getAppKey();
    }

    public static String getAppKey(AdDetailBean ad) {
        return getAppPackage(ad);
    }

    public static String getPackName(AdDetailBean ad) {
        return getAppPackage(ad);
    }

    /**
     * Now lies between the ad's start and end time (seconds or milliseconds; an empty end never ends)
     */
    public static boolean isInShowTime(AdDetailBean ad) {
        long now = System.currentTimeMillis();
        // A missing or unreadable start counts as 0, meaning already started, and a missing end as
        // Long.MAX_VALUE; both bounds are inclusive.
        return toMillis(ad.getStartTime(), 0) <= now && now <= toMillis(ad.getEndTime(), Long.MAX_VALUE);
    }

    public static boolean isValidAd(AdDetailBean ad) {
        return isInShowTime(ad);
    }

    /**
     * In its show time, and for a download its app is not installed yet
     */
    public static boolean isAdValid(AdDetailBean ad) {
        return isInShowTime(ad) && isAppValid(ad)
                && (!BusinessAdUtil.isDownloadAction(ad.getOpenType()) || !ApkUtil.isInstalled(getAppPackage(ad)));
    }

    /**
     * A download names an app, and not this one
     */
    public static boolean isAppValid(AdDetailBean ad) {
        // A non-download ad always passes; only a download must name an app, and that app must
        // differ from this one.
        if (!BusinessAdUtil.isDownloadAction(ad.getOpenType())) {
            return true;
        }
        String appPackage = getAppPackage(ad);
        return !TextUtils.isEmpty(appPackage) && !TextUtils.equals(App.get().packName, appPackage);
    }

    public static boolean isDownloadAllowed(AdDetailBean ad) {
        return BusinessAdUtil.isDownloadAction(ad.getOpenType());
    }

    public static boolean isAppInstalled(String appKey, List<String> installs) {
        // A null list or an empty key counts as not installed.
        return installs != null && !TextUtils.isEmpty(appKey) && installs.contains(appKey);
    }

    public static boolean matchesChannel(String appPackage, List<String> matchList) {
        // A null or empty list matches every package.
        return matchList == null || matchList.isEmpty() || matchList.contains(appPackage);
    }

    private static long toMillis(String time, long empty) {
        if (TextUtils.isEmpty(time)) {
            return empty;
        }
        try {
            long value = Long.parseLong(time.trim());
            // Values below 100000000000 are taken as seconds: 1700000000 becomes 1700000000000,
            // while 1700000000000 is kept as it is.
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            return empty;
        }
    }
}
