package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent GDT ad SDK's error (an outside ad service that is not rebuilt): a code
 * and a message. NO_AD is the answer every stand-in load gives, posted to the main thread.
 */
public class AdError {

    public static final AdError NO_AD = new AdError(0, "no ad (stand-in)");

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Runs a load's "no ad" answer on the main thread, as the SDK answers after its request.
     */
    public static void answerNoAd(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
