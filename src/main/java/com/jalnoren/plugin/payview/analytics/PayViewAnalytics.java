/*
 * Static wrappers that record pay-view events through AiolosAnalytics, each tied to one of four
 * fixed event IDs. One method sends a value, two send no payload, and the voucher event adds the
 * user's voucher ID as its label.
 */
package com.jalnoren.plugin.payview.analytics;

import com.jalnoren.analytics.AiolosAnalytics;
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;

public class PayViewAnalytics {
    private static String eventIdWithValue = "JB7DD16B4_91F1_4D83_A836_C5DC09498BB2";
    private static String eventIdSimple = "CF04134B2_BC91_FDF7_9014_8D313900B8B0";
    private static String eventIdBasic = "CEE86BB07_1C0B_9329_562F_EE2810F3AC0E";
    private static String eventIdVoucher = "V2F999AD0_0A94_5F17_3135_840CEE403AF8";

    public static void recordEventWithValue(String value) {
        AiolosAnalytics.get().recordEvent(eventIdWithValue, value);
    }

    public static void recordBasicEvent() {
        AiolosAnalytics.get().recordEvent(eventIdBasic);
    }

    public static void recordSimpleEvent() {
        AiolosAnalytics.get().recordEvent(eventIdSimple);
    }

    public static void recordVoucherEvent(String value, DiscountCouponResultBean voucher) {
        // Label为VoucherID
        if (voucher == null || voucher.getUserVoucherID() == 0) {
            return;
        }
        AiolosAnalytics.get().recordEvent(eventIdVoucher, value, voucher.getUserVoucherID() + "");
    }
}
