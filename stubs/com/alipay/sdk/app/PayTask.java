/*
 * payV2 returns at once, unlike the Alipay SDK's, which runs the payment with the user; its 9000
 * result holds only out_trade_no, without the SDK's signed response.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

/**
 * Stand-in for the Alipay SDK's PayTask (a billing service that is not rebuilt). payV2 pays
 * nothing: it answers resultStatus 4000 (order not paid). Only a test's own call to
 * {@link #answerNext} makes the next payment answer another status; with 9000 (paid) the stand-in
 * also tells the merchant's server, as Alipay's asynchronous notice does, through
 * {@link #merchantNotice} (set by the stand-in pay server), giving it the order's out_trade_no.
 */
public class PayTask {

    private static final Queue<String> NEXT_ANSWERS = new ConcurrentLinkedQueue<>();
    /** The merchant server's notice of a paid order: gets the out_trade_no of the order string. */
    public static volatile Consumer<String> merchantNotice;

    public PayTask(Activity activity) {
    }

    /** Test only: the resultStatus of the next payV2 (9000 paid, 6001 cancelled, 8000 in progress …). */
    public static void answerNext(String resultStatus) {
        NEXT_ANSWERS.add(resultStatus);
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = NEXT_ANSWERS.poll();
        if (status == null) {
            status = "4000";
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("memo", "9000".equals(status) ? "" : "6001".equals(status) ? "用户中途取消" : "订单支付失败");
        String tradeNo = param(orderInfo, "out_trade_no");
        answer.put("result", "9000".equals(status) ? "{\"out_trade_no\":\"" + tradeNo + "\"}" : "");
        Consumer<String> notice = merchantNotice;
        if ("9000".equals(status) && notice != null && tradeNo != null) {
            notice.accept(tradeNo);
        }
        return answer;
    }

    private static String param(String orderInfo, String name) {
        if (orderInfo == null) {
            return null;
        }
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }
}
