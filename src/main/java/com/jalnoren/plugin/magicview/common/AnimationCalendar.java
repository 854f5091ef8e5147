/*
 * Keeps the festival table from the last home-data answer in a static field and looks up today's
 * festival type in it. Before any answer arrives, or when the answer had no festivals, every day
 * is type 0.
 */
package com.jalnoren.plugin.magicview.common;

import com.jalnoren.plugin.magicview.bean.BusIconDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 陪伴角色的节日与生日：节日（"MM-dd" → 节日类型）随服务器的首页数据而来
 */
public class AnimationCalendar {

    private static Map<String, Integer> festivals;

    public static void update(BusIconDataBean.Data data) {
        festivals = data.festivals;
    }

    /**
     * 今天是否是宝宝的生日：宝宝信息属于帐号（帐号的宝宝信息还不在应用里），没有宝宝信息时不是
     */
    public static boolean isBirthdayToday() {
        return false;
    }

    /**
     * 今天的节日类型；0 为不是节日
     */
    public static int getFestivalType() {
        // Today is formatted as month-day with US digits, so 25 December gives "12-25". A date
        // that is not in the table gives 0.
        Integer type = festivals == null ? null : festivals.get(monthDay(new Date()));
        return type == null ? 0 : type;
    }

    private static String monthDay(Date date) {
        return new SimpleDateFormat("MM-dd", Locale.US).format(date);
    }
}
