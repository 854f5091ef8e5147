package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads (AdMob) load error (an outside ad service that is not
 * rebuilt): a code and a message. NO_FILL is the answer every stand-in load gives, posted to the
 * main thread.
 */
public class LoadAdError {

    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill (stand-in)");

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Answers a load with "no ad" through its listener on the main thread, as the SDK answers after
     * its request.
     */
    static void answerNoFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }
}
