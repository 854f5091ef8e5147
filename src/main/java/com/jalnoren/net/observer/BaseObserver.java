/*
 * Implements rx.Observer, not the io.reactivex type that the network interfaces return.
 */
package com.jalnoren.net.observer;

import rx.Observer;

/** An rx Observer that needs only onNext; completion and errors are ignored. */
public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
