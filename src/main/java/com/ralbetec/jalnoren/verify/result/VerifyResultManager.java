/*
 * Keeps one shared pair of listeners and hands an activity result to both through
 * DelayUtils.runDelayed with a value of 500. The activity-result listener is called before the
 * verify-result listener. Both are then cleared, so callers must register them again before each
 * result they want to receive.
 */
package com.ralbetec.jalnoren.verify.result;

import android.content.Intent;

import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.listener.OnActivityResultListener;
import com.ralbetec.jalnoren.verify.utils.DelayUtils;

public class VerifyResultManager {


    /**
     * volatile makes a fully built instance visible to other threads, which the unlocked first
     * check in getInstance relies on.
     */
    private static volatile VerifyResultManager instance = null;

    private IVerifyForm.OnVerifyResult verifyResultListener;
    private OnActivityResultListener activityResultListener;

    public static VerifyResultManager getInstance() {

        if (instance == null) {
            // The second null check under the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (VerifyResultManager.class) {
                if (instance == null) {
                    instance = new VerifyResultManager();
                }
            }
        }
        return instance;
    }

    public void dispatchActivityResult(final int requestCode, final int resultCode, final Intent data) {
        DelayUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                // The listeners are read when the delayed task runs, not when dispatch is called,
                // so one set during the delay still gets this result.
                if (activityResultListener != null) {
                    activityResultListener.onActivityResult(requestCode, resultCode, data);
                }
                if (verifyResultListener != null) {
                    verifyResultListener.onVerifyResult(requestCode, resultCode, data);
                }
                // Clearing after both calls lets one registration receive only one dispatched
                // result.
                reset();
            }
        }, 500);
    }

    private void reset() {
        activityResultListener = null;
        verifyResultListener = null;
    }

    public void setVerifyResultListener(IVerifyForm.OnVerifyResult resultListener) {
        this.verifyResultListener = resultListener;
    }

    public void setActivityResultListener(OnActivityResultListener resultListener) {
        this.activityResultListener = resultListener;
    }
}
