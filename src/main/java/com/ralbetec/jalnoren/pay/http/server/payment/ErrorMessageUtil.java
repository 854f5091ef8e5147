/*
 * Maps a numeric payment error code to display text: resolveMessage picks the text for the code
 * and, for most known codes, passes it along with the caller's message to appendMessage.
 * getMessageByCode runs the same lookup with no caller message.
 */
package com.ralbetec.jalnoren.pay.http.server.payment;

import android.text.TextUtils;

public class ErrorMessageUtil {

    /**
     * Passes null as the original message, so code 3000 yields null and the other listed codes
     * yield their own text with nothing appended.
     */
    public static String getMessageByCode(int errorCode) {
        return resolveMessage(errorCode, null);
    }

    // 3000 返回原始消息，3002 与未知错误码返回空串，其余拼接原始消息
    public static String resolveMessage(int errorCode, String originMessage) {
        String resolveMessage;
        switch (errorCode) {
            case 3000:
                return originMessage;
            case 3001:
                resolveMessage = "";
                break;
            case 3002:
                return "";
            case 3003:
                resolveMessage = "";
                break;
            case 3004:
                resolveMessage = "";
                break;
            case 3005:
                resolveMessage = "";
                break;
            case 3006:
                resolveMessage = "";
                break;
            case 3007:
                resolveMessage = "";
                break;
            case 3008:
                resolveMessage = "";
                break;
            case 9999:
                resolveMessage = "";
                break;
            default:
                return "";
        }

        // Reached only by 3001, 3003 to 3008 and 9999, because every other code returns inside the
        // switch.
        return appendMessage(resolveMessage, originMessage);
    }

    // 消息拼接
    private static String appendMessage(String resolveMessage, String originMessage) {
        if (TextUtils.isEmpty(originMessage)) {
            return resolveMessage;
        } else {
            return resolveMessage + "" + originMessage;
        }
    }

}
