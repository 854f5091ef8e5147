/*
 * Small user helpers: opening a group-join page in an external chat app, reading the stored child
 * age for ad requests, and turning a birthday in milliseconds into whole years. handlerAge then
 * maps those years through calculateAge onto an age band from "1" to "5".
 */
package com.jalnoren.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

/**
 * 用户相关的操作
 */
public class UserUtil {

    /**
     * 用 QQ 加入群（群的 key）；没有 QQ 时返回 false
     */
    public static boolean joinQQGroup(String key) {
        // The key is appended unencoded after an already percent-encoded query, so it has to be
        // URL-safe as given.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // The activity is started from the application context rather than from an Activity, which
        // needs NEW_TASK to launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * 自媒体广告请求用的年龄（宝宝年龄，未设置时为 ""）
     */
    public static String getAge4SelfAd() {
        return SpUtil.getString(AGE_4_SELF_AD_KEY, "");
    }

    private static final String AGE_4_SELF_AD_KEY = "baby_age";

    /**
     * 由生日（毫秒）算出的周岁；今年的生日还没到时少一岁，生日在将来时为 0
     */
    public static int calculateAge(long birthday) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Example: born on day 200 of a year and now on day 100 six years later gives 6 - 1 = 5.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * 生日（毫秒的文字）所在的年龄段："1" 1-2 岁，"2" 2-3 岁，"3" 3-4 岁，"4" 4-5 岁，"5" 5 岁以上；没有生日时为空
     */
    public static String handlerAge(String birthday) {
        long millis;
        try {
            millis = Long.parseLong(birthday);
        } catch (NumberFormatException e) {
            return "";
        }
        if (millis <= 0) {
            return "";
        }
        // The result is clamped to 1..5: age 0 gives "1", age 3 gives "3" and age 7 gives "5".
        return String.valueOf(Math.min(Math.max(calculateAge(millis), 1), 5));
    }
}
