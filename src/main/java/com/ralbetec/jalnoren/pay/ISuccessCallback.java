/*
 * Generic two-outcome callback: a typed value on success, or the exception on failure.
 */
package com.ralbetec.jalnoren.pay;

public interface ISuccessCallback<T> {
    void onSuccess(T data);

    void onFail(Exception exception);
}
