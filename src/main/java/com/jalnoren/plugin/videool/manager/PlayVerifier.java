/*
 * Runs a verification prompt through VerifyPao and keeps a successful result in one static flag
 * shared by the whole process. showVerify wraps the caller's listener: success sets the flag
 * before the caller is told, and failure is only passed on. Callers such as the video queue read
 * isVerified to skip the prompt once it has passed, and setVerified sets or clears the flag
 * directly.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.pao.VerifyPao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc: 视频播放验证
 */
public class PlayVerifier {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays true until setVerified(false) is called, because a failed verification never clears
     * it.
     */
    private static boolean verified = false;

    /**
     * 给外部调用  启动验证
     */
    public static void showVerify(final int gameCode, final VerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(gameCode), listener}, null, changeQuickRedirect, true, "do(int,VerifyListener)", new Class[]{Integer.TYPE, VerifyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyPao.showVerify(4, gameCode, "\u5728\u7ebf\u89c6\u9891", 2, new VerifyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void verifyFailure(boolean isManual) {
                if (PatchProxy.proxy(new Object[]{new Byte(isManual ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "verifyFailure(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                listener.verifyFailure(isManual);
            }

            @Override
            public void verifySuccessful() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "verifySuccessful()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The flag is set before the caller is notified, so a listener that checks
                // isVerified again goes straight on; the video queue's retry through playByIndex
                // does this, and without the flag it would prompt again.
                PlayVerifier.verified = true;
                listener.verifySuccessful();
            }
        });
    }

    /**
     * 设置是否已验证
     */
    public static void setVerified(boolean verified_) {
        verified = verified_;
    }

    public static boolean isVerified() {
        return verified;
    }
}
