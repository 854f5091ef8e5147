/*
 * Turns the raw map that Alipay returns into a PayResult, choosing the first constructor argument,
 * 1, 2, 3 or 98, from the parsed resultStatus.
 */
package com.ralbetec.jalnoren.pay.alipay;

import com.ralbetec.jalnoren.pay.internal.IPayResultConverter;
import com.ralbetec.jalnoren.pay.internal.PayResult;

import java.util.Map;

/**
 * Alipay's answer (resultStatus, memo, result) as a PayResult: 9000 paid, 6001 cancelled by the
 * user, 8000 (in progress) and 6004 (result unknown) left to the server, anything else failed.
 */
public class AliPayResultConverter implements IPayResultConverter {
    @Override
    public PayResult convert(Object rawResult) {
        // Anything that is not a Map is treated like an empty answer, so it ends in the failure
        // branch.
        Map<?, ?> map = rawResult instanceof Map ? (Map<?, ?>) rawResult : null;
        String status = map == null ? null : (String) map.get("resultStatus");
        String memo = map == null ? null : (String) map.get("memo");
        int code;
        try {
            code = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            // A null or non-numeric status, including one from non-Map input, becomes -1 and falls
            // to the default branch.
            code = -1;
        }
        switch (code) {
            case 9000:
                // Success carries no message; memo goes only into the last argument.
                return new PayResult(1, code, null, memo);
            case 6001:
                return new PayResult(3, code, memo, memo);
            case 8000:
            case 6004:
                return new PayResult(98, code, memo, memo);
            default:
                // An empty or missing memo gets a generic failure text; for example, status -1
                // with no memo yields PayResult(2, -1, "支付失败", null).
                return new PayResult(2, code, memo == null || memo.isEmpty() ? "支付失败" : memo, memo);
        }
    }
}
