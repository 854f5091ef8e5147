/*
 * Reports whether the running app is not Talk2kiki by negating ApkUtil.isTalk2kiki.
 */
package com.jalnoren.plugin.paybase;

import com.jalnoren.utils.ApkUtil;

public class TalkModeHelper {
    /**
     * 判断当前应用是否不是Talk2kiki
     */
    public static boolean isNotTalk() {
        if (ApkUtil.isTalk2kiki()) {
            return false;
        } else {
            return true;
        }
    }
}
