/*
 * Forwards analytics, push, identifier and lifecycle calls from static entry points to the module
 * that BBAnalysis has registered under the key analysis_aiolos, but only when that module
 * implements IBBAiolosAnalysis. The class keeps no state of its own. Every method looks the module
 * up again through BBAnalysis.getInstance().getModuleInfo, casts it and passes its arguments
 * through unchanged. When the module is absent or of another type, void methods do nothing and
 * getters return a fixed fallback: an empty string, -1 or null, depending on the method. Callers
 * can therefore call in at any time, but cannot tell a missing module from one that happens to
 * return the same value.
 */
package com.ralbetec.android.analysis.helper;

import android.content.Context;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.ICreateNewSessionIdCallback;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;

import java.util.Map;

/**
 * 描述：Aiolos相关辅助类
 */
public class AiolosAssistHelper {


    /**
     * Passes the post-initialisation step to the module. If nothing is registered under
     * analysis_aiolos yet, the call is silently dropped, so it has an effect only once the module
     * exists.
     */
    public static  void aftInit(){
        // The lookup runs on every call and is never cached. A module registered later is picked
        // up by later calls, and replacing the registration takes effect right away.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        // Both checks must pass before the cast. A module stored under this key that implements
        // only IBBAnalysis is treated exactly like a missing one.
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).aftInit();
        }
    }

    /**
     * Returns the module's current session id. Pair it with setICreateNewSessionIdCallback when a
     * caller needs to react to the id changing instead of polling it.
     */
    public static String getCurrentSessionId() {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getCurrentSessionId();
        }
        // The empty-string fallback means a caller that checks only for null will read a missing
        // module as a valid but empty session id.
        return "";
    }

    /**
     * 获取端侧采集数据
     * @return 端侧采集数据
     */

    @IPCAnnotation
    public static String getDeviceInitInfo() {
        // Unlike most methods here, this getter and getDeviceID carry IPCAnnotation. Keep the
        // signature to String and no arguments unless whatever processes that annotation is
        // updated as well.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getDeviceInitInfo();
        }
        // Falls back to an empty string, the same as the other String getters in this group. The
        // four identifier getters further down fall back to null instead.
        return "";
    }

    /**
     * 获取deviceId
     */

    @IPCAnnotation
    public static String getDeviceID() {
        // Device id lookup. It falls back to an empty string, while getAndroidid, getOaid, getMac
        // and getImei return null when the module is missing.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getDeviceID();
        }
        return "";
    }

    /**
     * 提交推送token
     */

    public static void submitPushToken(String pushToken, int oemType) {
        // Passes the token and its oemType through unchanged. The stored values can be read back
        // through getPushToken and getPushTokenPlatform, which fall back to an empty string and -1
        // when no module is present.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).submitPushToken(pushToken, oemType);
        }
    }

    /**
     * 登录事件
     *
     * @param userId 设置userId
     */

    public static void loginAction(long userId) {
        // The userId is a primitive long, so a caller always supplies a value here. Any meaning
        // for zero or negative ids is up to the module.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).loginAction(userId);
        }
    }

    /**
     * 更新用户属性
     *
     * @param userId   执行的userId
     * @param tagType  属性名
     * @param tagValue 属性值
     */

    public static void updateUserTag(long userId, String tagType, Map<String, String> tagValue) {
        // Forwards userId, tagType and the tagValue map as they are. This class neither copies nor
        // checks the map, so it reaches the module exactly as passed, including when it is null.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).updateUserTag(userId,tagType,tagValue);
        }
    }

    /**
     * Registers the callback on the module present at call time. If the module is registered only
     * afterwards, the callback is lost and must be set again.
     */
    public static void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback callback) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).setICreateNewSessionIdCallback(callback);
        }
    }

    /**
     * Passes the three identifier strings through in the order oaid, vaid, aaid. Swapping the
     * arguments compiles without error because all three are Strings.
     */
    public static void setMsaData(String oaidInfo, String vaidInfo, String aaidInfo) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).setMsaData(oaidInfo, vaidInfo, aaidInfo);
        }
    }

    /**
     * 告诉Aiolos已经退出APP
     *
     */
    public static void exitAiolos(IEasyExitCallBack iEasyExitCallBack) {
        // Without a module the callback is never handed on. A caller waiting on iEasyExitCallBack
        // to finish its exit should not depend on it firing in that case.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).exitAiolos(iEasyExitCallBack);
        }
    }

    /**
     * Returns the token last submitted through the module, or an empty string when no module is
     * registered.
     */
    public static String getPushToken() {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getPushToken();
        }
        // An empty string here cannot be told apart from a module that holds no token.
        return "";
    }
    /**
     * Reads the platform value that goes with the push token, such as the oemType passed to
     * submitPushToken.
     */
    public static int getPushTokenPlatform() {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getPushTokenPlatform();
        }
        // -1 marks a missing module. With no module registered, getPushTokenPlatform() returns -1
        // whatever was submitted before.
        return -1;
    }




    /**
     * 单标签単事件（无需单独调用 onStart,onStop）
     *
     * @param eventName 埋点名
     */
    public static void eventPot(String eventName, AnalysisModuleTypeMode... typeModules) {
        // The varargs typeModules array is passed on as one array, not spread out. Calling with no
        // modes passes an empty array, not null.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).eventPot(eventName, typeModules);
        }
    }

    /**
     * 单标签単事件（无需单独调用 onStart,onStop）
     *
     * @param eventName  埋点名
     * @param eventLabel 埋点标签
     */
    public static void eventPot(String eventName, String eventLabel, AnalysisModuleTypeMode... typeModules) {
        // Same forwarding as the one-argument form, with a label added. Java picks this overload
        // when exactly two Strings come before any modes.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).eventPot(eventName, eventLabel, typeModules);
        }
    }

    /**
     * 多标签単事件（无需单独调用 onStart,onStop）
     *
     * @param eventName  埋点名
     * @param eventLabel 埋点标签
     * @param eventValue 事件描述
     */
    public static void eventPot(String eventName, String eventLabel, String eventValue, AnalysisModuleTypeMode... typeModules) {
        // Three-String form. Overload choice depends only on how many Strings lead the call, so
        // eventPot(a, b, c) lands here, not on the two-String form with c read as a mode.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).eventPot(eventName, eventLabel, eventValue, typeModules);
        }
    }

    /**
     * 单标签开始事件
     *
     * @param eventName 事件名称
     */
    public static void startEvent(java.lang.String eventName) {
        // Starts a single-label timed event. The matching close is endEvent, which takes only the
        // event name, so the module has to match on that name.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).startEvent(eventName);
        }
    }

    /**
     * 多标签开始事件
     *
     * @param eventName       事件名称即event
     * @param eventLabel      事件标签
     */
    public static void startEvent(String eventName, String eventLabel) {
        // Two-argument start. endEvent closes by name only, so starting the same name with
        // different labels leaves the pairing up to the module.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).startEvent(eventName, eventLabel);
        }
    }

    /**
     * 多标签开始事件
     *
     * @param eventName       事件名称即event
     * @param eventLabel      事件标签
     * @param eventValue      事件描述
     */
    public static void startEvent(String eventName, String eventLabel, String eventValue) {
        // Three-argument start. As with the other startEvent overloads, there is no end
        // counterpart that takes the label or value.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).startEvent(eventName, eventLabel, eventValue);
        }
    }

    /**
     * 结束事件
     *
     * @param eventName 约定功能名
     */
    public static void endEvent(String eventName) {
        // Ends the event started under this name. With no module both the start and the end are
        // dropped, so nothing is left half-open here.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).endEvent(eventName);
        }
    }

    /**
     * 功能描述: 双参事件
     *
     * @param eventName  事件名程
     * @param eventValue 事件属性值
     */
    public static void startTrack(String eventName, String eventValue) {
        // Two-String overload. It competes with startTrack(String, Map), which Java chooses when
        // the second argument is a Map.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).startTrack(eventName,eventValue);
        }
    }

    /**
     * 功能描述: 三参事件
     *
     * @param eventName  事件名程
     * @param eventLabel 事件属性名程
     * @param eventValue 事件属性值
     */
    public static void startTrack(String eventName, String eventLabel, String eventValue) {
        // Three-argument track with a single String value. The overload taking a Map in third
        // place sends structured attributes instead.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).startTrack(eventName, eventLabel, eventValue);
        }
    }

    /**
     * 功能描述: 三参事件 携带字典类型属性
     *
     * @param eventName    事件名程
     * @param eventLabel   事件属性名程
     * @param parameterMap 事件属性值Map
     */
    public static void startTrack(String eventName, String eventLabel, Map<String, String> parameterMap) {
        // The parameterMap is forwarded without being copied. If the caller changes the map after
        // this call, what the module sees depends on whether it reads the map at once.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).startTrack(eventName, eventLabel, parameterMap);
        }
    }

    /**
     * 功能描述: 双参事件 携带字典类型属性
     *
     * @param eventName    事件名程
     * @param parameterMap 事件属性值Map
     */
    public static void startTrack(String eventName, Map<String, String> parameterMap) {
        // Map overload with no label. A null literal as the second argument would be ambiguous
        // with startTrack(String, String), so a caller must cast it.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).startTrack(eventName, parameterMap);
        }
    }

    /**
     * 功能描述: 设置自定义参数服务
     *
     * @param key   键
     * @param value 值
     */
    public static void setCS(String key, String value) {
        // Key and value go through as given. This class enforces nothing about duplicate keys or
        // null values.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).setCS(key,value);
        }
    }

    /**
     * 功能描述: 进入定义模块,约定名称
     *
     * @param moduleName 模块名称
     */
    public static void enterModule(String moduleName) {
        // Marks entry into a named module. It is expected to be balanced by exitModule with the
        // same name, though nothing here tracks or enforces the pairing.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).enterModule(moduleName);
        }
    }

    /**
     * 功能描述: 退出定义模块
     *
     * @param moduleName 模块名称
     */
    public static void exitModule(String moduleName) {
        // Closes the named module opened through enterModule. If no module is registered, both
        // calls are no-ops, so they stay balanced from the caller's side.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).exitModule(moduleName);
        }
    }

    /**
     * 设置用户标签
     *
     * @param tagKey   标签名
     * @param tagValue 标签值
     */
    public static void setTag(String tagKey, String tagValue) {
        // User tag setter. updateUserTag, by contrast, takes an explicit userId and a Map of
        // values.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).setTag(tagKey,tagValue);
        }
    }

    /**
     * 设置 TOF 标签
     *
     * @param tagKey   标签名
     * @param tagValue 标签值
     */
    public static void setTofKey(String tagKey, String tagValue) {
        // Forwards a key and value pair through the TOF tag path, which is separate from setTag.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).setTofKey(tagKey,tagValue);
        }
    }

    /**
     * Passes the instance id string straight to the module and does no formatting or checks of its
     * own.
     */
    public static void setGoogleAppInstanceId(String googleAppInstanceId) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).setGoogleAppInstanceId(googleAppInstanceId);
        }
    }

    /**
     * 设置页面模块名
     *
     * @param viewName 页面模块名
     */
    public static  void viewActivating(String viewName) {
        // One-argument form. The two-argument overload adds a module name, passed under the
        // parameter name moudleName.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).viewActivating(viewName);
        }
    }

    /**
     * 设置页面模块名
     *
     * @param viewName   页面模块名
     * @param moudleName 模块名
     */
    public static void viewActivating(String viewName, String moudleName) {
        // Both names are forwarded in the order viewName, moudleName. Swapping them compiles
        // without error because both are Strings.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).viewActivating(viewName,moudleName);
        }
    }

    /**
     * 获取 androidid
     */

    public static String getAndroidid() {
        // Identifier getter whose fallback is null, not an empty string. Callers must null-check
        // before calling String methods on the result.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getAndroidid();
        }
        // Null is returned only when the module is missing or of the wrong type. Otherwise
        // whatever the module returns is passed back, which may also be null.
        return null;
    }

    /**
     * 获取 Oaid
     */

    public static String getOaid() {
        // Same null fallback as getAndroidid.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getOaid();
        }
        return null;
    }

    /**
     * 获取 Mac
     */

    public static String getMac() {
        // Same null fallback as getAndroidid.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getMac();
        }
        return null;
    }

    /**
     * 获取 Imei
     */

    public static String getImei() {
        // Same null fallback as getAndroidid.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getImei();
        }
        return null;
    }




    /**
     * 功能描述: Activity页面-生命周期开始
     * @param context 上下文
     */
    @Deprecated
    public static void onStart(Context context) {
        // Deprecated Context form of onStart. The onStart(String) overload below takes a class
        // short name instead.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).onStart(context);
        }
    }


    /**
     * 功能描述: Activity页面-生命周期进入
     *
     * @param context 上下文
     */
    public static void onResume(Context context) {
        // Forwards the Context given here to the module, which may keep it.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).onResume(context);
        }
    }

    /**
     * 功能描述: Activity页面-生命周期暂停
     *
     * @param context 上下文
     */
    public static void onPause(Context context) {
        // Counterpart to onResume, forwarding the same kind of Context.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).onPause(context);
        }
    }

    /**
     * 功能描述: Activity页面-生命周期停止
     *
     * @param context 上下文
     */

    @Deprecated
    public static void onStop(Context context) {
        // Deprecated Context form of onStop. The String overload is its replacement in this class.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).onStop(context);
        }
    }


    /**
     * 获取当前服务器时间
     */
    public static String getCurServerTime() {
        // Returns the server time as a String in whatever format the module produces, or an empty
        // string with no module.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getCurServerTime();
        }
        // Parse the result only when it is not empty. Parsing the fallback would fail.
        return "";
    }

    /**
     * 功能描述:获取约定功能埋点数计数器
     *
     * @param codeName 约定功能名称
     * @return 计数数字
     */
    public static int getBaseCodeNumber(String codeName) {
        // Returns the counter for a named function. The -1 fallback lets a caller treat any
        // negative value as "unknown" when a real count is zero or more.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getBaseCodeNumber(codeName);
        }
        // For example, getBaseCodeNumber("x") with no module registered returns -1. That value
        // never reaches the module.
        return -1;
    }


    /**
     * 功能描述:获取事件埋点数计数器
     *
     * @param name1 事件名称
     * @param name2 事件名称
     * @param name3 事件名称
     * @return 计数数字
     */
    public static int getEventCodeNumber(String name1, String name2, String name3) {
        // Looks up a counter keyed by three names, forwarded in the same order, so the argument
        // order is part of the key's meaning.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            return ((IBBAiolosAnalysis) iBBAnalysis).getEventCodeNumber(name1, name2, name3);
        }
        // Same -1 fallback as getBaseCodeNumber.
        return -1;
    }


    /**
     * Sets the creation date attached to the counters read by getBaseCodeNumber and
     * getEventCodeNumber. The date string is forwarded without checking its format.
     */
    public static void setCodeNumberCreateDate(String date) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).setCodeNumberCreateDate(date);
        }
    }

    /**
     * Removes counters whose creation date differs from the one given. Passing the same string as
     * setCodeNumberCreateDate keeps the current counters.
     */
    public static void deleteCodeNumberWithDifferentCreateDate(String date) {
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).deleteCodeNumberWithDifferentCreateDate(date);
        }
    }


    /**
     * 功能描述: 华为PUSH推广信息统计
     *
     * @param msgId   push消息ID
     * @param msgType push类型
     * @param uri     push跳转URI
     */
    public static void hwPromoteInfo(String msgId, String msgType, String uri) {
        // Forwards the push message id, type and target URI as three Strings in that order.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).hwPromoteInfo(msgId,msgType,uri);
        }
    }


    /**
     * 功能描述: 生命周期创建
     */

    public static void onCreate() {
        // Lifecycle hook with no arguments. Its counterpart is onDestroy, and both are dropped
        // when no module is present.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).onCreate();
        }
    }

    /**
     * 功能描述: Activity页面-生命周期开始
     *
     * @param classShortName ShortName
     */
    public static void onStart(String classShortName) {
        // String-based start hook, replacing the deprecated Context overload. Passing null here is
        // ambiguous at compile time with onStart(Context) unless it is cast.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).onStart(classShortName);
        }
    }

    /**
     * 功能描述: Activity页面-生命周期停止
     *
     * @param classShortName ShortName
     */
    public static void onStop(String classShortName) {
        // String-based stop hook. It should receive the same classShortName as the matching
        // onStart(String) call.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).onStop(classShortName);
        }
    }

    /**
     * 功能描述: 生命周期回收
     */
    public static void onDestroy() {
        // Ends the lifecycle that onCreate opened. Like every method here, it does nothing when
        // the module is absent.
        IBBAnalysis iBBAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        if(iBBAnalysis != null && iBBAnalysis instanceof IBBAiolosAnalysis){
            ((IBBAiolosAnalysis) iBBAnalysis).onDestroy();
        }
    }

}
