/*
 * Declares what an analytics library offers: module setup and teardown, and eventPot overloads
 * that carry a key plus an optional id, label, label map or counted parameters. It also has
 * activity lifecycle hooks that take a Context and page hooks that take a page name.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * 统计库：初始化、事件（可指定发给哪些统计库）与页面生命周期
 */
public interface IBBAnalysis {

    void initModule(IAnalysisModuleInfo analysisModuleInfo) throws Exception;

    void aftInit();

    void destroyModule();

    /**
     * The trailing varargs let one call name zero or more module types.
     */
    void eventPot(String key, AnalysisModuleTypeMode... analysisModuleTypeMode);

    void eventPot(String key, String keyID, AnalysisModuleTypeMode... analysisModuleTypeMode);

    void eventPot(String key, String keyID, String keyLabel, AnalysisModuleTypeMode... analysisModuleTypeMode);

    void eventPot(String key, Map<String, String> keyLabelMap, AnalysisModuleTypeMode... analysisModuleTypeMode);

    void eventPot(String eventID, String eventParam, String eventName, int actNum, AnalysisModuleTypeMode... analysisModuleTypeMode);

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);
}
