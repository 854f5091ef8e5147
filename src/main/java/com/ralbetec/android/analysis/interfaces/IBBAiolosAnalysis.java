/*
 * Declares the calls of one analytics back end beyond the shared IBBAnalysis set: tags, named
 * events and code counters, page tracking, device identifiers, session and push-token handling,
 * module entry and exit, user login and tags, and exit with a callback. Of the inherited methods,
 * both eventPot forms, onPageStart, onPageEnd, onStart(Context) and onStop(Context) get default
 * bodies that only write an info log and ignore their arguments. Implementers therefore need not
 * supply those six, but every abstract method declared here must be implemented.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.util.L;

import java.util.Map;

public interface IBBAiolosAnalysis extends IBBAnalysis {
    /**
     * 设置标签
     *
     * @param key   键
     * @param value 值
     */
    void setTag(String key, String value);

    void startEvent(String eventId);

    void endEvent(String eventId);

    void startTrack(String pageUrl, String pageName);

    void startTrack(String pageUrl, String pageName, String preParentName);

    void startTrack(String pageUrl, String pageName, Map<String, String> mpExt);

    void startTrack(String pageUrl, Map<String, String> mpExt);

    void viewActivating(String objName);

    void viewActivating(String objName, String parentObjName);

    /**
     * Overloads the inherited onStart(Context). Because String and Context are unrelated types, a
     * call with a bare null argument is ambiguous between the two and will not compile without a
     * cast. The same holds for onStop.
     */
    void onStart(String pageName);

    void onStop(String pageName);

    void startEvent(String eventId, String paramKey, String paramValue);

    void startEvent(String eventId, String label);

    int getEventCodeNumber(String code, String parmKey, String parmValue);

    int getBaseCodeNumber(String code);

    void deleteCodeNumberWithDifferentCreateDate(String codeNumberCreateDate);

    void setCodeNumberCreateDate(String date);

    void onCreate();

    void onDestroy();

    String getDeviceID();
    String getImei();

    String getAndroidid();
    String getMac();
    String getOaid();
    String getCurServerTime();
    void setTofKey(String key, String value);
    void setCS(String tag, String value);
    void hwPromoteInfo(String pappName, String pcontentId, String pmessageId);
    String getCurrentSessionId();
    String getPushToken();
    String getDeviceInitInfo();
    void setGoogleAppInstanceId(String googleAppInstanceId);
    void setMsaData(String aaid, String vaid, String oaid);
    int getPushTokenPlatform();
    void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback iCreateNewSessionIdCallback);
    void submitPushToken(String token,int type);

    void enterModule(String name);

    void exitModule(String name);

    /**
     * 用户登录action
     *
     * @param uid 账号id
     */
    void loginAction(long uid);

    /**
     * 更新用户标识
     *
     * @param uid     用户id
     * @param tagName 用户标识名称
     * @param tag     用户标识
     */
    void updateUserTag(long uid, String tagName, Map<String, String> tag);

    /**
     * 退出
     */
    void exitAiolos(IEasyExitCallBack onExitCallback);

    /**
     * The module type varargs may be left empty. The default ignores them along with the other
     * arguments and only logs under the bb_growingio tag.
     */
    @Override
    default void eventPot(String eventPotId, Map<String, String> eventParam, AnalysisModuleTypeMode... analysisModuleTypes) {
        L.i("bb_growingio", "eventPot(String code, Map<String, String> params) 空实现");
    }

    @Override
    default void eventPot(String code, String msg1, String msg2, int duration, AnalysisModuleTypeMode... analysisModuleTypes) {
        L.i("bb_growingio", "eventPot( String code, String msg1, String msg2, int duration) 空实现");
    }

    /**
     * 单页面监听——页面开始
     *
     * @param pageName 页面名称
     */
    @Override
    default void onPageStart(String pageName) {
        L.i("bb_growingio", "onPageStart 空实现");
    }

    /**
     * 单页面监听——页面结束
     *
     * @param pageName 页面名称
     */
    @Override
    default void onPageEnd(String pageName) {
        L.i("bb_growingio", "onPageEnd 空实现");
    }

    /**
     * IBBSharjahAnalysis and IBBUmengAnalysis also give onStart(Context) and onStop(Context)
     * default bodies. A class implementing this interface together with either of them inherits
     * two unrelated defaults, so it must override both methods itself or it will not compile.
     */
    @Override
    default void onStart(Context context) {
        L.i("bb_aiolos", "onStart 空实现");
    }

    @Override
    default void onStop(Context context) {
        L.i("bb_aiolos", "onStop 空实现");
    }
}
