/*
 * Single success signal for every IModify operation; failures use the shared ICallBack hooks.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface IModifyCallBack extends ICallBack {

    void modifySuccess();
}
