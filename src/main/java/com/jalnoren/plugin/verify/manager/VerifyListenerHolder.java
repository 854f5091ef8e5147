/*
 * Keeps one static listener and reports a verification outcome to it once: result 1 means success,
 * and any other value means a failure.
 */
package com.jalnoren.plugin.verify.manager;

import com.jalnoren.listeners.VerifyListener;

public class VerifyListenerHolder {
    private static VerifyListener listener;

    public static void setListener(VerifyListener l) {
        listener = l;
    }

    public static void notifyVerifyResult(int result) {
        if (listener != null) {
            try {
                // 只要回调状态是成功，均算作验证成功
                if (result == 1) {
                    listener.verifySuccessful();
                } else {
                    listener.verifyFailure(false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The listener is cleared on every call, even when none is set or its callback threw, so a
        // caller must call setListener again to hear the next result.
        listener = null;
    }
}
