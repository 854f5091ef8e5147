/*
 * Generic envelope shared by all platform answers. Subclasses only fix the type of data, which
 * Gson fills through the reflected generic superclass.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

/** An answer of the pay platform: resultCode "0" is success, resultMessage says why not. */
public abstract class PlatformResponse<T> {
    private String resultCode;
    private String resultMessage;
    private T data;

    /**
     * Exact string match: a null, missing or differently written code (such as "00") counts as
     * failure.
     */
    public boolean isSuccess() {
        return "0".equals(resultCode);
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // Uses the runtime subclass name, so each answer type logs under its own name.
        return getClass().getSimpleName() + "{resultCode=" + resultCode + ", resultMessage=" + resultMessage + ", data=" + data + "}";
    }
}
