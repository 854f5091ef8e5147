/*
 * Holds one payment's outcome as fixed status, code, error and message values, plus a map of extra
 * result values that callers fill after construction through getResult.
 */
package com.ralbetec.jalnoren.pay.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * An SDK payment's result. Status: 1 paid, 3 cancelled, 16 QR code, 97 applet return, 98/99 not
 * known (the server decides), any other failed (code and error tell why).
 */
public class PayResult {
    private final int status;
    private final int code;
    private final String error;
    private final String message;
    /**
     * Created empty with each result and never replaced, so getResult always hands out this same
     * map and entries put by one caller are seen by every later reader.
     */
    private final Map<String, Object> result = new HashMap<>();

    public PayResult(int status, int code, String error, String message) {
        this.status = status;
        this.code = code;
        this.error = error;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PayResult{status=" + status + ", code=" + code + ", error=" + error + ", message=" + message + "}";
    }
}
