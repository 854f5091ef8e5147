/*
 * Adapts an RxJava response stream to three hooks: subclasses implement onData, onError and
 * onAfter. onAfter runs once per stream, either from onComplete on a normal end or from the error
 * path, because RxJava sends no onComplete after onError.
 */
package com.ralbetec.android.account.base.mvp;

import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 账号请求的观察者：成功的响应交给 onData，失败的响应和网络错误变成 ErrorEntity 交给 onError，最后都调 onAfter
 */
public abstract class AccountCenterBaseObserver<T> implements Observer<BaseResponse<T>> {

    public abstract void onData(BaseResponse<T> data);

    public abstract void onError(ErrorEntity errorEntity);

    public abstract void onAfter();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onData(response);
        } else {
            // A failed response does not call onAfter here; the onComplete that follows does.
            ErrorEntity errorEntity = new ErrorEntity(response.getStatus(), response.getMsg(), response.getErrType());
            errorEntity.message = response.getMsg();
            onError(errorEntity);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors get the fixed code "-1" and a fixed display text; the raw exception
        // text goes into message.
        ErrorEntity errorEntity = new ErrorEntity("-1", "网络异常，请稍后重试", "");
        errorEntity.message = String.valueOf(e);
        onError(errorEntity);
        onAfter();
    }

    @Override
    public void onComplete() {
        onAfter();
    }
}
