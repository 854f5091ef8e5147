/*
 * Implementers override only the hooks they need. Each default is empty, so an event with no
 * override is dropped, and no hook returns anything to the caller.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 账号请求的回调：加载框、结束、错误（完整错误信息先到）、提示、需要重新登录或验证码登录。
 * 默认什么也不做，按需覆盖
 */
public interface ICallBack {

    default void showLoadingDialog() {
    }

    default void hideLoadingDialog() {
    }

    default void onAfter() {
    }

    default void fail(ErrorEntity error) {
    }

    default void fullErrorInfo(ErrorEntity error) {
    }

    default void showToast(String text) {
    }

    default void reLogin() {
    }

    default void needSmsCodeCheckLogin() {
    }
}
