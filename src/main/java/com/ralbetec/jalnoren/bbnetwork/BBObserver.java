/*
 * Base RxJava observer that puts every subscription's Disposable into one shared
 * CompositeDisposable, so release() can cancel them all together. The data, completion and error
 * callbacks do nothing unless a subclass overrides them.
 */
package com.ralbetec.jalnoren.bbnetwork;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BBObserver<T> implements Observer<T> {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onNext(T response) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t) {

    }

    public void release() {
        // clear() disposes every held subscription but leaves the container usable, so the
        // observer can be subscribed again after release.
        disposables.clear();
    }


}
