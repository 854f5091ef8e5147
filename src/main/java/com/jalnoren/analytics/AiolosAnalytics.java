package com.jalnoren.analytics;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.util.DeviceIds;

import java.util.Map;

/**
 * 描述：应用使用的经分统计（Aiolos）
 */
public class AiolosAnalytics {

    /**
     * 全局 A/B 测试的测试 ID 与变量 ID
     */
    public static final String GLOBAL_TEST_KEY = "global";
    public static final String GLOBAL_TEST_VAR = "global";

    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId) {
        Aiolos.getInstance().recordEvent(eventId);
    }

    public void recordEvent(String eventId, String tag) {
        Aiolos.getInstance().recordEvent(eventId, tag);
    }

    public void recordEvent(String eventId, String tag, String msg) {
        Aiolos.getInstance().recordEvent(eventId, tag, msg);
    }

    public void startEvent(String eventId) {
        Aiolos.getInstance().startEvent(eventId, null, null);
    }

    public void startEvent(String eventId, String tag) {
        Aiolos.getInstance().startEvent(eventId, tag, null);
    }

    public void startEvent(String eventId, String tag, String msg) {
        Aiolos.getInstance().startEvent(eventId, tag, msg);
    }

    public void endEvent(String eventId) {
        Aiolos.getInstance().endEvent(eventId);
    }

    public void startTrack(String eventId, Map<String, String> params) {
        Aiolos.getInstance().startTrack(eventId, null, params);
    }

    /**
     * @param json 参数的 Json 对象（值都是字符串）
     */
    public void startTrackMap(String eventId, String json) {
        startTrackMap(eventId, null, json);
    }

    public void startTrackMap(String eventId, String pageName, String json) {
        Map<String, String> params = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        Aiolos.getInstance().startTrack(eventId, pageName, params);
    }

    public void viewActivating(String viewName) {
        Aiolos.getInstance().viewActivating(viewName, null);
    }

    public void viewActivating(String viewName, String parentName) {
        Aiolos.getInstance().viewActivating(viewName, parentName);
    }

    public void caughtLuaError(String error) {
        Aiolos.getInstance().caughtError("lua", error);
    }

    public void caughtU3dError(String error) {
        Aiolos.getInstance().caughtError("u3d", error);
    }

    public void cppCrashPath(String screenName) {
        Aiolos.getInstance().crashPath(screenName, null);
    }

    public void cppCrashPath(String screenName, String spriteName) {
        Aiolos.getInstance().crashPath(screenName, spriteName);
    }

    /**
     * 账号 ID 不是数字时不记录
     */
    public void loginAction(String accountId, String loginSignature, int vipType, long vipStartTime, long vipEndTime) {
        try {
            Aiolos.getInstance().loginAction(Long.parseLong(accountId), loginSignature, vipType, vipStartTime, vipEndTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setTag(String key, String value) {
        Aiolos.getInstance().setTag(key, value);
    }

    public String getAndroidId(Context context) {
        return DeviceIds.getAndroidId(context);
    }

    public String getAiolosImei() {
        return DeviceIds.getImeiStored(AiolosApp.getInstance().getContext());
    }

    public String getAiolosMac() {
        return DeviceIds.getMacStored(AiolosApp.getInstance().getContext());
    }

    public String getOaid() {
        return DeviceIds.getOaid(AiolosApp.getInstance().getContext());
    }

    public String getDevInitData() {
        return DataStore.getInstance().getInitData();
    }

    public void requestABTest(String testKey, String testVar) {
        Aiolos.getInstance().requestABTest(testKey, testVar);
    }

    public void requestABTestNew(String testKey, String testVar) {
        Aiolos.getInstance().requestABTest(testKey, testVar);
    }

    /**
     * 分组，没有时为空字符串
     */
    public String getABTestResult(String testKey, String testVar) {
        return Aiolos.getInstance().getABTestGroup(testKey, testVar);
    }

    /**
     * 结果的 Json（status 与 value），没有时为空字符串
     */
    public String getABTestResultNew(String testKey, String testVar) {
        return Aiolos.getInstance().getABTestResult(testKey, testVar);
    }

    public boolean isABTestNeedReport(String testKey, String testVar) {
        return Aiolos.getInstance().isABTestNeedReport(testKey, testVar);
    }

    /**
     * 全局 A/B 测试是否分在 B 组
     */
    public boolean globalABTestIsB() {
        return "B".equals(getABTestResult(GLOBAL_TEST_KEY, GLOBAL_TEST_VAR));
    }
}
