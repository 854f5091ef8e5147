/*
 * Registers the current device with the server each time the broadcast arrives, but only when a
 * user is logged in. The request runs on the io pool and reports on the main thread. Success is
 * ignored; only an error whose errType is "Login" clears the stored user, and any other error
 * leaves it as it is.
 */
package com.ralbetec.android.account.personalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.model.LoginModel;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录之后检查当前设备的登录状态：在服务端登记本设备；服务端要求重新登录时清除本地用户
 */
public class CheckOnlyDeviceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a logged-in user there is no device login to check, so no request is sent.
        if (BBAccountPersonalCenter.getDefault().getUserBean() == null) {
            return;
        }
        new LoginModel().loginOnlyDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountCenterBaseObserver<Object>() {
                    @Override
                    public void onData(BaseResponse<Object> data) {
                    }

                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        // Comparing from the constant side keeps a null errType from throwing.
                        if ("Login".equals(errorEntity.errType)) {
                            BBAccountPersonalCenter.getDefault().updateUserInfo(null);
                        }
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }
}
