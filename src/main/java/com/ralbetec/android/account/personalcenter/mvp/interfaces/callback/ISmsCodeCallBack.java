/*
 * Reports that a code was delivered. smsCheckPass does nothing by default, so only screens that
 * check a code need to override it.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface ISmsCodeCallBack extends ICallBack {

    /** 验证码已发送；msg 为服务端的提示（可为空） */
    void sendSmsCodeSuccess(String msg);

    /** 验证码校验通过 */
    default void smsCheckPass() {
    }
}
