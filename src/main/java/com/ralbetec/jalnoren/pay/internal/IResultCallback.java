/*
 * Generic callback that receives one result.
 */
package com.ralbetec.jalnoren.pay.internal;

public interface IResultCallback<T> {
    void onResult(T result);
}
