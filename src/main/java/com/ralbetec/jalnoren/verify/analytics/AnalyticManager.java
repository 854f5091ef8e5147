/*
 * Forwards verification UI events to a single AnalyticListener held by one lazily created,
 * process-wide instance. VerifyLauncher installs the listener before it opens a verify screen.
 * Each notify method passes its arguments on to the listener and does nothing while no listener is
 * set.
 */
package com.ralbetec.jalnoren.verify.analytics;

import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

/**
 * 分析管理类
 *
 */

public class AnalyticManager {
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static AnalyticManager instance;
    /**
     * Only one listener is kept, and each setListener call replaces the previous one rather than
     * adding to it.
     */
    private AnalyticListener listener;

    private AnalyticManager() {
    }

    public static AnalyticManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticManager.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AnalyticManager();
                }
            }
        }
        return instance;
    }

    public void setListener(AnalyticListener listener) {
        this.listener = listener;
    }

    public void notifyViewActivating(String viewType) {
        if (listener != null)
            listener.viewActivating(viewType);
    }

    public void notifyTrafficVerifySuccess() {
        if (listener != null)
            listener.trafficVerifySuccess();
    }

    /**
     * The three ints go to the listener unchanged, and no range is checked here.
     */
    public void notifyCancel(int level, int verifyType, int verifyResult) {
        if (listener != null)
            listener.onCancel(level, verifyType, verifyResult);
    }

    public void notifyClickError(int level, int verifyType, int verifyResult) {
        if (listener != null)
            listener.onClickError(level, verifyType, verifyResult);
    }

    public void notifyClickErrorAgain(int level, int verifyType, int verifyResult) {
        if (listener != null)
            listener.onClickError(level, verifyType, verifyResult);
    }

    public void notifyLock(int level, int verifyType, int verifyResult) {
        if (listener != null)
            listener.onLock(level, verifyType, verifyResult);
    }

    public void notifyVerifyShow(int level, int verifyType, int verifyResult) {
        if (listener != null)
            listener.onVerifyShow(level, verifyType, verifyResult);
    }

    public void notifyVerifySuccess(int level, int verifyType, int verifyResult) {
        if (listener != null)
            listener.onVerifySuccess(level, verifyType, verifyResult);
    }
}
