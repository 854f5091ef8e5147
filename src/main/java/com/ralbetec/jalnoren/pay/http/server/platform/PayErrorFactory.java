/*
 * Thin public entry over ErrorMessageUtil: the one-argument form looks up the message for a code,
 * and the two-argument form lets ErrorMessageUtil merge the code with the server's message.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import com.ralbetec.jalnoren.pay.http.server.payment.ErrorMessageUtil;

/** The message of an engine error code (3000 network … 9999 exception), with the server's words. */
public final class PayErrorFactory {
    private PayErrorFactory() {
    }

    public static String create(int code) {
        return ErrorMessageUtil.getMessageByCode(code);
    }

    public static String create(int code, String message) {
        return ErrorMessageUtil.resolveMessage(code, message);
    }
}
