/*
 * Generic listener that receives one result value of type T through onResult.
 */
package com.ralbetec.jalnoren.pay;

/** Hears the result of an SDK payment (converted by the platform's result converter). */
public interface IOnPaymentListener<T> {
    void onResult(T result);
}
