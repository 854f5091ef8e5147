/*
 * Declares custom logging from a Throwable, a developer-mode switch and a process-kill hook for
 * one analytics back end, with log-only defaults for onStart and onStop.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.base.util.L;

public interface IBBUmengAnalysis extends IBBAnalysis{
    void generateCustomLog(Throwable throwable,String message);
    void setDeveloper(boolean isDeveloper);

    /**
     * 进程被杀时调用
     */
    void onKillProcess(Context context);
    @Override
    default void onStart(Context context) {
        L.i("bb_sharjah", "onStart 空实现");
    }
    @Override
    default void onStop(Context context) {
        L.i("bb_sharjah", "onStop 空实现");
    }
}
