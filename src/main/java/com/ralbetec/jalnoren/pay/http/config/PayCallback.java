/*
 * Callback with two default onResult overloads, so a provider can answer with a single call. Which
 * overload runs is fixed at compile time by the argument's static type.
 */
package com.ralbetec.jalnoren.pay.http.config;

/**
 * A server step's answer inside the engine. The providers answer through onResult: a String is an
 * error message (onFail), anything else is the result (onSuccess); a String result is passed as
 * Object to reach onSuccess.
 */
public interface PayCallback<T> {
    void onSuccess(T result);

    void onFail(String message);

    /**
     * The cast is unchecked, so a value of the wrong type only fails where onSuccess uses it.
     */
    @SuppressWarnings("unchecked")
    default void onResult(Object result) {
        onSuccess((T) result);
    }

    /**
     * An argument declared as Object reaches onSuccess even when it holds a String.
     */
    default void onResult(String message) {
        onFail(message);
    }
}
