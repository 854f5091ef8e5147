package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

/**
 * Stand-in for the carrier one-tap login SDK (an outside sign-in service that is not rebuilt). This
 * device has no carrier number: the SDK starts (1022), but fetching the number and every login
 * authorisation fail (1023), so no number and no token are ever given.
 */
public final class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private static final int STARTED = 1022;
    private static final int NO_NUMBER = 1023;
    private static final String NO_NUMBER_INFO = "no carrier number on this device";

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitListener listener) {
        listener.getInitStatus(STARTED, "started");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(NO_NUMBER, NO_NUMBER_INFO);
    }

    public void loginAuth(LoginAuthListener listener) {
        listener.getLoginTokenStatus(NO_NUMBER, NO_NUMBER_INFO);
    }
}
