/*
 * Adds to ICallBack a success hook receiving the uploaded avatar URL.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface IAvatarUploadCallBack extends ICallBack {
    void onUploadSuccess(String url);
}
