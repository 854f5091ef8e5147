/*
 * Runs account requests off the main thread and delivers their results on it, with null-tolerant
 * helpers that subclasses call around each request. A request goes like this: call
 * onShowLoadingDialogCallBack, then subscribe with an observer whose onError calls onErrorProcess
 * and whose onAfter calls onAfterCallBack.
 */
package com.ralbetec.android.account.base.mvp;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号请求的展示层：在后台发请求、在主线程回调；页面（可为 null）只给子类用
 */
public class BasePresenter {

    /**
     * Set once by the constructor; nothing in this class reads it.
     */
    protected FragmentActivity mContext;

    public BasePresenter(FragmentActivity context) {
        this.mContext = context;
    }

    /**
     * The raw types accept any observable and observer pair, so the compiler does not check that
     * their element types match.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void subscribe(Observable observable, AccountCenterBaseObserver observer) {
        // subscribeOn moves the request onto the io pool, and observeOn brings every observer call
        // back to the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    protected void onShowLoadingDialogCallBack(ICallBack callBack) {
        if (callBack != null) {
            callBack.showLoadingDialog();
        }
    }

    protected void onAfterCallBack(ICallBack callBack) {
        if (callBack != null) {
            callBack.onAfter();
        }
    }

    /**
     * 没有专门处理的错误：交给回调的 fail
     */
    public void onErrorProcess(ErrorEntity errorEntity, ICallBack callBack) {
        // With no callback or no error there is nothing to report, so the call does nothing.
        if (callBack == null || errorEntity == null) return;
        callBack.fail(errorEntity);
    }
}
