/*
 * Sends member-center analytics events through the shared Aiolos analysis manager, each helper
 * pairing a fixed event id with one or two labels. The entry and source helpers read
 * MemberCenterPao.SourceName at call time and fall back to 未知来源 (unknown source) when it is null
 * or empty. That value must therefore be set before these run for the real source to be reported.
 */
package com.jalnoren.plugin.membercenter.analytics;

import android.text.TextUtils;

import com.jalnoren.plugins.pao.MemberCenterPao;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class EventTracker {

    /**
     * Fixed event ids; each helper below sends to one of them, and trackHomePage also sends to a
     * second, inline id.
     */
    private static String actionEventId = "T0D560E4B_888C_1DD7_5303_7BEEDA52D3F2";
    private static String homePageEventId = "XB683F69B_51F4_FACF_6C61_A86142D2D3D2";
    private static String pageEventId = "I7D804060_1BD2_CA09_F792_57DDFCA77B68";
    private static String sourceEventId = "NEEEDAB95_BA3D_B869_75B4_AE001D4BDF55";
    private static String labelEventId = "M3A7475FE_0C88_045D_5068_71A924C7105B";
    private static String pageValueEventId = "L129095D3_2E9F_46F2_C4CD_6D10D6740BD3";
    private static String eventValueEventId = "J227B4B75_04D7_D5CF_C764_8BDF697322EB";
    private static String actionValueEventId = "O91EB8F25_CFB3_2AAC_5131_0C88E1E1EEE7";


    /**
     * 统计VIP的场景入口
     */
    public static void trackHomePage() {
        // TextUtils.isEmpty treats both null and "" as empty, so either case records the fallback
        // label.
        if (!TextUtils.isEmpty(MemberCenterPao.SourceName)) {
            AiolosAnalysisManager.getInstance().recordEvent(homePageEventId,MemberCenterPao.SourceName);
        } else {
            AiolosAnalysisManager.getInstance().recordEvent(homePageEventId, "未知来源");
        }
        // A second, label-free event is recorded on every call, whatever the source.
        AiolosAnalysisManager.getInstance().recordEvent("R6BDE905F_FCF1_5A29_C87A_905AE3BD6F43");
    }
    public static void trackEventName(String name) {
        AiolosAnalysisManager.getInstance().recordEvent(labelEventId, name);
    }
    /**
     * 统计VIP的来源
     */
    public static void trackSourceName() {
        if (!TextUtils.isEmpty(MemberCenterPao.SourceName)) {
            AiolosAnalysisManager.getInstance().recordEvent(sourceEventId,MemberCenterPao.SourceName);
        } else {
            AiolosAnalysisManager.getInstance().recordEvent(sourceEventId, "未知来源");
        }
    }

    /**
     * 统计VIP的页面
     *
     * @param page
     */
    public static void trackPage(String page) {
        AiolosAnalysisManager.getInstance().recordEvent(pageEventId, page);
    }

    /**
     * 统计VIP的页面 含值标记
     *
     * @param page
     */
    public static void trackPageWithValue(String page, String value) {
        // Sends page and value as two labels on its own value-tagged event, separate from
        // trackPage's event.
        AiolosAnalysisManager.getInstance().recordEvent(pageValueEventId, page, value);
    }

    /**
     * 统计VIP的行为
     *
     * @param action
     */
    public static void trackAction(String action) {
        AiolosAnalysisManager.getInstance().recordEvent(actionEventId, action);
    }
    public static void trackActionWithValue(String page, String value) {
        // The first parameter is sent as the first label of the action-value event.
        AiolosAnalysisManager.getInstance().recordEvent(actionValueEventId, page, value);
    }
    /**
     * 统计VIP的事件
     */
    public static void trackEvent(String id, String name) {
        // Every call uses the one shared event id, with id and name as its two labels, e.g.
        // trackEvent("优惠券","页面曝光") from the coupon list.
        AiolosAnalysisManager.getInstance().recordEvent(eventValueEventId, id, name);
    }
}
