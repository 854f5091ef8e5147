/*
 * Rate-limits showing the verify screen through one process-wide instance. On every launch,
 * VerifyLauncher calls isClickIntervalPassed to reject calls less than 800 ms apart. It then calls
 * isLocked to refuse non-forced launches while a lock from startLock or triggerLock is active. The
 * window fields feed isEnabledInWindow, while maxCount and pending are only stored and read back.
 */
package com.ralbetec.jalnoren.verify.config;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;

/**
 * 验证码节流器---防多次点击的
 *
 */
public class VerifyThrottle {
    private long windowStart;
    /**
     * 15 minutes in milliseconds, which is 900,000.
     */
    private long windowMillis = 15 * 60 * 1000;
    private int maxCount = 3;
    private boolean enabled;

    private boolean locked;
    private boolean pending;
    // 锁定时长：60s
    private long lockStart;
    private long lockDuration = 60 * 1000;

    private long lastCheckTime;

    private static volatile VerifyThrottle instance;

    private VerifyThrottle() {
    }

    @IPCAnnotation
    public static VerifyThrottle getInstance() {
        if (instance == null) {
            synchronized (VerifyThrottle.class) {
                if (instance == null) {
                    instance = new VerifyThrottle();
                }
            }
        }
        return instance;
    }

    @IPCAnnotation
    public static void triggerLock() {
        getInstance().startLock();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setWindowMillis(long windowMillis) {
        this.windowMillis = windowMillis;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabledInWindow() {
        // Math.abs makes the check symmetric, so a windowStart up to windowMillis in the future
        // also counts as inside the window.
        return enabled && Math.abs(System.currentTimeMillis() - windowStart) <= windowMillis;
    }

    public void setWindowStart(long windowStart) {
        this.windowStart = windowStart;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public long getLockDuration() {
        return lockDuration;
    }

    public void setLockDuration(long lockDuration) {
        this.lockDuration = lockDuration;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isLocked() {
        // The lock expires lazily when read. With lockStart at 10,000 and the default 60,000 ms
        // duration, a call at 70,000 or later clears the flag and returns false.
        if (locked && Math.abs(System.currentTimeMillis() - lockStart) >= lockDuration) {
            locked = false;
        }
        return locked;
    }

    // 判断两次显示验证码的间隔时长是否符合要求---防止连续多次显示验证码
    public boolean isClickIntervalPassed() {
        final long curTime = System.currentTimeMillis();
        long interval = Math.abs(curTime - lastCheckTime);
        // The time is recorded even when the check fails, so calls 500 ms apart keep failing. The
        // first call passes because lastCheckTime starts at 0.
        lastCheckTime = curTime;
        return interval >= 800;
    }

    public void startLock() {
        locked = true;
        // Calling this while already locked restarts the full duration from now.
        lockStart = System.currentTimeMillis();
    }

}
