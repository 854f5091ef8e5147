/*
 * Holds no state: both hooks ask ActivityGuard at call time and start or stop TimerPao's timing
 * only on a special page; on any other page they do nothing.
 */
package com.ralbetec.jalnoren.verify.utils;

import com.jalnoren.plugin.verify.activitycheck.ActivityGuard;
import com.jalnoren.plugins.pao.TimerPao;

/**
 * 验证页打开在主页、视频页或休息页之上时，使用时长的计时在验证页上继续，验证页结束时停下
 */
public class VerifyPageHelper {
    private static final VerifyPageHelper INSTANCE = new VerifyPageHelper();

    public static VerifyPageHelper getInstance() {
        return INSTANCE;
    }

    public void onPageResume() {
        if (ActivityGuard.isOnSpecialPage()) {
            TimerPao.startTime();
        }
    }

    public void onPageFinish() {
        if (ActivityGuard.isOnSpecialPage()) {
            TimerPao.stopTime();
        }
    }
}
