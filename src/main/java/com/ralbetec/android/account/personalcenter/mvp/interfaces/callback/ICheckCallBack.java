/*
 * Callback for a server text check; only a pass is reported here, and a rejection arrives through
 * the shared fail hook.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface ICheckCallBack extends ICallBack {

    /** 文本通过检查 */
    void onCheckSuccess();
}
