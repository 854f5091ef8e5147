/*
 * Thin static wrappers that send verification events: recordEvent goes to AnalysisManager, and the
 * others go to Umeng with the current network description attached alongside the caller's
 * parameter.
 */
package com.jalnoren.plugin.verify.analytics;

import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

public class VerifyAnalytics {

    public static void recordEvent(String param) {
        AnalysisManager.recordEvent(VerifyEventIds.EVENT_ID_6, param);
    }

    /**
     * The three sendNet methods differ only in the event id they report.
     */
    public static void sendNetEventOne(String param) {
        UmengAnalytics.get().sendEventWithMap(VerifyEventIds.EVENT_ID_4, NetUtil.getNetString(), param);
    }

    public static void sendNetEventTwo(String param) {
        UmengAnalytics.get().sendEventWithMap(VerifyEventIds.EVENT_ID_2, NetUtil.getNetString(), param);
    }

    public static void sendNetEventThree(String param) {
        UmengAnalytics.get().sendEventWithMap(VerifyEventIds.EVENT_ID_5, NetUtil.getNetString(), param);
    }
}
