/*
 * Routes analytics requests from callers to the analytics libraries. setRouteData receives a
 * RouteRequest, runs the superclass handling, and switches on the request's method name to call
 * one private handler. Each handler reads named parameters through inherited getters and checks
 * that the required ones are non-empty. It then forwards them to the AiolosAnalytics,
 * UmengAnalytics, UmengAnalysisManager or SentryPao singletons and stores a RouteResult success or
 * fail, or a JSON or boolean value, as the response. Several handlers choose a library overload by
 * how many leading values are present.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.plugins.pao.SentryPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;

import java.util.List;

/**
 * 描述：统计模块路由事件分发类
 */

public class AnalyticsRouteHandler extends RouteParams {

    private static final int codeSix = 6;
    private static final int codeSeven = 7;
    private static final int codeOne = 1;
    private static final int codeFive = 5;
    private static final int codeFour = 4;

    /**
     * Passes the route name up to RouteParams; this class keeps no per-instance state of its own.
     */
    public AnalyticsRouteHandler(String routeName) {
        super(routeName);
    }

    /**
     * Requires a non-empty "id" and fails early without touching Umeng otherwise; "du" falls back
     * to 0, so a request carrying only an id sends the value 0.
     */
    private void reportEventValue(){
        String eventId = getStringOrDefault("id", "");
        if (TextUtils.isEmpty(eventId)) {
            setResponseObject(RouteResult.fail());
            return;
        }
        int du = getIntOrDefault("du", 0);
        UmengAnalytics.get().sendEventValue(eventId, du);
        setResponseObject(RouteResult.success());
    }

    /**
     * Picks the overload from which names are present. Both screenName and spriteName give the
     * two-argument call, and screenName alone gives the one-argument call. A spriteName sent
     * without a screenName fails, because spriteName is never forwarded on its own.
     */
    private void reportCppCrashPath(){
        String screenName = getStringOrDefault("screenName", "");
        String spriteName = getStringOrDefault("spriteName", "");
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().cppCrashPath(screenName, spriteName);
            setResponseObject(RouteResult.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().cppCrashPath(screenName);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Picks the overload from the longest run of non-empty leading values: var1..var3 give the
     * three-argument call, var1 and var2 the two-argument call, and var1 alone the one-argument
     * call. A gap drops later values: var1="a", var2="", var3="c" ends up as startEvent("a"). An
     * empty var1 fails regardless of the others.
     */
    private void startAiolosEvent(){
        String var1 = getStringOrDefault("var1", "");
        String var2 = getStringOrDefault("var2", "");
        String var3 = getStringOrDefault("var3", "");
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalytics.get().startEvent(var1, var2, var3);
            setResponseObject(RouteResult.success());
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().startEvent(var1, var2);
            setResponseObject(RouteResult.success());
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalytics.get().startEvent(var1);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Both testKey and testVar must be non-empty. The value from getABTestResult goes back through
     * setResponseAsJson rather than as a RouteResult, so callers get a data response on success
     * and a RouteResult only on failure.
     */
    private void queryAbTestResult(){
        String testKey = getStringOrDefault("testKey", "");
        String testVar = getStringOrDefault("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            setResponseAsJson(AiolosAnalytics.get().getABTestResult(testKey, testVar));
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Same validation and response shape as queryAbTestResult, but reads getABTestResultNew; the
     * route names getAbTestType and getAbTestTypeNew map to these two.
     */
    private void queryAbTestResultNew(){
        String testKey = getStringOrDefault("testKey", "");
        String testVar = getStringOrDefault("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            setResponseAsJson(AiolosAnalytics.get().getABTestResultNew(testKey, testVar));
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Reads no parameters and makes no emptiness check, so whatever AiolosAnalytics returns is
     * sent back as JSON.
     */
    private void queryAiolosImei(){
        setResponseAsJson(AiolosAnalytics.get().getAiolosImei());
    }

    /**
     * Both id and value must be non-empty; "du" is read only after that check passes and defaults
     * to 0.
     */
    private void reportEventValueWithAge(){
        String eventId = getStringOrDefault("id", "");
        String value = getStringOrDefault("value", "");
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(value)) {
            int du = getIntOrDefault("du", 0);
            UmengAnalytics.get().sendEventValueWithAge(eventId, value, du);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Uses the whole route URL from getRouteUrl as the payload instead of a named parameter.
     * reportGameBuy, reportGameBonus, reportGamePay and reportGameLevel follow the same shape with
     * a different Umeng call.
     */
    private void reportGameUse(){
        String url = getRouteUrl();
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.fail());
        } else {
            UmengAnalytics.get().uGameUse(url);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * Reads with getString, which takes no default, so a missing key may come back null;
     * TextUtils.isEmpty treats null and "" alike. var2 is optional and only picks the overload:
     * present gives startTrackMap(var1, var2, json), absent gives startTrackMap(var1, json).
     */
    private void reportTrackMap(){
        String var1 = getString("var1");
        String json = getString("json");
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(json)) {
            String var2 = getString("var2");
            if (TextUtils.isEmpty(var2)) {
                AiolosAnalytics.get().startTrackMap(var1, json);
            } else {
                AiolosAnalytics.get().startTrackMap(var1, var2, json);
            }
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * A non-empty "level" is required. Unlike most handlers here, it forwards to
     * UmengAnalysisManager rather than UmengAnalytics; reportStartLevel is the matching start
     * call.
     */
    private void reportFinishLevel(){
        String level = getString("level");
        if (TextUtils.isEmpty(level)) {
            setResponseObject(RouteResult.fail());
        } else {
            UmengAnalysisManager.getInstance().ugFinishLevel(level);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * Like queryAiolosImei: no input and no check, and the value is returned as JSON.
     */
    private void queryAiolosMac(){
        setResponseAsJson(AiolosAnalytics.get().getAiolosMac());
    }

    /**
     * Counterpart of reportFinishLevel, with the same "level" check against the same
     * UmengAnalysisManager instance.
     */
    private void reportStartLevel(){
        String level = getString("level");
        if (TextUtils.isEmpty(level)) {
            setResponseObject(RouteResult.fail());
        } else {
            UmengAnalysisManager.getInstance().ugStartLevel(level);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * Only var1 is read and passed to endEvent; var2 or var3 sent with the request are ignored
     * here.
     */
    private void endAiolosEvent(){
        String var1 = getStringOrDefault("var1", "");
        if (TextUtils.isEmpty(var1)) {
            setResponseObject(RouteResult.fail());
        } else {
            AiolosAnalytics.get().endEvent(var1);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * For a non-empty error, three calls run in order: AiolosAnalytics.caughtLuaError, then a
     * recordEvent with a fixed event id and the tag "lua", then SentryPao. reportU3dError uses the
     * same fixed id with the tag "u3d", so the tag is what separates the two sources.
     */
    private void reportCaughtLuaError(){
        String error = getStringOrDefault("error", "");
        if (!TextUtils.isEmpty(error)) {
            AiolosAnalytics.get().caughtLuaError(error);
            // 注册 sentry 事件
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "lua");
            SentryPao.Companion.caughtLuaError(error);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * All three of eventName, key and value must be non-empty; exactly one key-value pair is
     * forwarded.
     */
    private void reportEventWithMap(){
        String eventName = getStringOrDefault("eventName", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            UmengAnalytics.get().sendEventWithMap(eventName, key, value);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Only triggers requestABTest and answers success; it returns no test result itself.
     */
    private void requestAbTest(){
        String testKey = getStringOrDefault("testKey", "");
        String testVar = getStringOrDefault("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            AiolosAnalytics.get().requestABTest(testKey, testVar);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Same overload choice as reportCppCrashPath: both names give the two-argument call, and
     * screenName alone gives the one-argument call. A lone spriteName fails.
     */
    private void reportViewActivating(){
        String screenName = getStringOrDefault("screenName", "");
        String spriteName = getStringOrDefault("spriteName", "");
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().viewActivating(screenName, spriteName);
            setResponseObject(RouteResult.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().viewActivating(screenName);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Same three-value check as reportEventWithMap; reportEventEnd is the matching end call.
     */
    private void reportEventBegin(){
        String eventName = getStringOrDefault("eventName", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            UmengAnalytics.get().onEventBegin(eventName, key, value);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Same check as requestAbTest, but calls requestABTestNew; it is reached through the route
     * name requestAbTestNew.
     */
    private void requestAbTestNew(){
        String testKey = getStringOrDefault("testKey", "");
        String testVar = getStringOrDefault("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            AiolosAnalytics.get().requestABTestNew(testKey, testVar);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Same leading-value overload choice as startAiolosEvent, applied to recordEvent; a gap at
     * var2 drops var3.
     */
    private void recordAiolosEvent(){
        String var1 = getStringOrDefault("var1", "");
        String var2 = getStringOrDefault("var2", "");
        String var3 = getStringOrDefault("var3", "");
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalytics.get().recordEvent(var1, var2, var3);
            setResponseObject(RouteResult.success());
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().recordEvent(var1, var2);
            setResponseObject(RouteResult.success());
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalytics.get().recordEvent(var1);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * A non-empty pageName is required. reportPageEnd must be sent the same name to close what
     * beginPage opened.
     */
    private void reportPageBegin(){
        String pageName = getStringOrDefault("pageName", "");
        if (TextUtils.isEmpty(pageName)) {
            setResponseObject(RouteResult.fail());
        } else {
            UmengAnalytics.get().beginPage(pageName);
            setResponseObject(RouteResult.success());
        }
    }

    private void reportPageEnd(){
        String pageName = getStringOrDefault("pageName", "");
        if (TextUtils.isEmpty(pageName)) {
            setResponseObject(RouteResult.fail());
        } else {
            UmengAnalytics.get().endPage(pageName);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * Unlike reportEventBegin, this passes the application object from App.get() as the first
     * argument to onEventEnd.
     */
    private void reportEventEnd(){
        String eventName = getStringOrDefault("eventName", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            UmengAnalytics.get().onEventEnd(App.get(), eventName, key, value);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Only eventName is checked; eventDescription is forwarded exactly as getString returned it,
     * which may be empty or null.
     */
    private void reportEventWithAge(){
        String eventName = getString("eventName");
        String eventDescription = getString("eventDescription");
        if (TextUtils.isEmpty(eventName)) {
            setResponseObject(RouteResult.fail());
        } else {
            UmengAnalytics.get().sendEventWithAge(eventName, eventDescription);
            setResponseObject(RouteResult.success());
        }
    }

    private void reportGameBonus(){
        String url = getRouteUrl();
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.fail());
        } else {
            UmengAnalytics.get().uGameBonus(url);
            setResponseObject(RouteResult.success());
        }
    }

    private void reportGameBuy(){
        String url = getRouteUrl();
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.fail());
        } else {
            UmengAnalytics.get().uGameBuy(url);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * id and json must both be non-empty, otherwise the request fails; json is forwarded as a
     * plain string to onEventObject.
     */
    private void reportEventObject(){
        String id = getStringOrDefault("id", "");
        String json = getStringOrDefault("json", "");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(json)) {
            UmengAnalytics.get().onEventObject(id, json);
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * Returns the OAID from AiolosAnalytics as JSON with no input or check.
     */
    private void queryOaid(){
        setResponseAsJson(AiolosAnalytics.get().getOaid());
    }

    private void reportGameLevel(){
        String url = getRouteUrl();
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.fail());
        } else {
            UmengAnalytics.get().uGameLevel(url);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * Mirrors reportCaughtLuaError step for step, using the U3d calls and the tag "u3d".
     */
    private void reportU3dError(){
        String error = getStringOrDefault("error", "");
        if (!TextUtils.isEmpty(error)) {
            AiolosAnalytics.get().caughtU3dError(error);
            // 注册 sentry 事件
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "u3d");
            SentryPao.Companion.caughtU3dError(error);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * With both keys present, the response is a plain boolean set through setResponseBoolean
     * rather than a RouteResult; a missing key gives a RouteResult fail.
     */
    private void isAbTestNeedReport(){
        String testKey = getStringOrDefault("testKey", "");
        String testVar = getStringOrDefault("testVar", "");
        if (!TextUtils.isEmpty(testKey) && !TextUtils.isEmpty(testVar)) {
            setResponseBoolean(AiolosAnalytics.get().isABTestNeedReport(testKey, testVar));
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    private void reportGamePay(){
        String url = getRouteUrl();
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.fail());
        } else {
            UmengAnalytics.get().uGamePay(url);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * desc is optional and only picks the overload: eventName "a" with desc "" calls
     * sendEvent("a"), while desc "b" calls sendEvent("a", "b").
     */
    private void reportEvent(){
        String eventName = getStringOrDefault("eventName", "");
        String desc = getStringOrDefault("desc", "");
        if (TextUtils.isEmpty(eventName)) {
            setResponseObject(RouteResult.fail());
        } else {
            if (TextUtils.isEmpty(desc)) {
                UmengAnalytics.get().sendEvent(eventName);
            } else {
                UmengAnalytics.get().sendEvent(eventName, desc);
            }
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * Both key and value must be non-empty; reached through the route name aiolosSetTag.
     */
    private void setTag2(){
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalytics.get().setTag(key, value);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * id, key and value are all checked before "du" is read; "du" defaults to 0, e.g. id "x", key
     * "k", value "v" and no du send value 0.
     */
    private void reportEventValueWithMap(){
        String id = getStringOrDefault("id", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            int du = getIntOrDefault("du", 0);
            UmengAnalytics.get().sendEventValueWithMap(id, key, value, du);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * The key is the lower-case "accountid", and it must be non-empty. The "platform" JSON array
     * must also contain at least one entry, or the request fails before any login is reported.
     * vipType, vipStartTime and vipEndTime are read with getInt and getLong, which take no
     * default.
     */
    private void reportLogin(){
        String accountId = getString("accountid");
        if (TextUtils.isEmpty(accountId)) {
            setResponseObject(RouteResult.fail());
            return;
        }
        String loginSignature = getString("loginSignature");
        int vipType = getInt("vipType");
        long vipStartTime = getLong("vipStartTime");
        long vipEndTime = getLong("vipEndTime");
        List<Integer> platformTypes = getJsonArrayList("platform");
        if (platformTypes.isEmpty()) {
            setResponseObject(RouteResult.fail());
            return;
        }
        // Each platform entry is logged and then triggers one loginAction call with the same
        // account and VIP arguments, so a two-entry list makes two identical calls.
        for (int platformType : platformTypes) {
            BBLogUtil.e("" + platformType);
            AiolosAnalytics.get().loginAction(accountId, loginSignature, vipType, vipStartTime, vipEndTime);
        }
        setResponseObject(RouteResult.success());
    }

    /**
     * Entry point for every request: runs the superclass handling first, then dispatches on
     * request.method to exactly one handler. The case strings are the route names that callers
     * send, so renaming one stops those requests from reaching their handler.
     */
    @Override
    public void setRouteData(final RouteRequest request) {
        super.setRouteData(request);
        switch (request.method) {
            case "umengSendEventWithMap"://统计多对key-value
                reportEventWithMap();
                break;
            case "umengOnEventEnd"://统计结束事件
                reportEventEnd();
                break;
            case "umengOnEventBegin"://统计开始事件
                reportEventBegin();
                break;
            case "umengSendEvent"://普通事件
                reportEvent();
                break;
            case "aiolosStartTrackMap"://统计多对key-value（Aiolos）
                reportTrackMap();
                break;
            case "aiolosStartEvent"://统计事件入口
                startAiolosEvent();
                break;
            case "aiolosEndEvent"://统计事件出口
                endAiolosEvent();
                break;
            case "aiolosRecordEvent"://普通事件(Aiolos)
                recordAiolosEvent();
                break;
            case "aiolosSetTag"://设置Aiolos标签
                setTag2();
                break;
            case "umengBeginPage"://统计页面进入
                reportPageBegin();
                break;
            case "umengEndPage"://统计页面退出
                reportPageEnd();
                break;
            case "uGameUse"://关卡统计
                reportGameUse();
                break;
            case "uGameBuy"://关卡统计
                reportGameBuy();
                break;
            case "uGameBonus"://关卡统计 - 奖励
                reportGameBonus();
                break;
            case "uGamePay"://关卡统计 - 付费
                reportGamePay();
                break;
            case "uGameLevel"://关卡统计 - 等级
                reportGameLevel();
                break;
            case "ugStartLevel":
                reportStartLevel();
                break;
            case "ugFinishLevel":
                reportFinishLevel();
                break;
            case "umengEventValue"://统计一对key-value
                reportEventValue();
                break;
            case "umengEventValueWithMap"://统计多对key-value
                reportEventValueWithMap();
                break;
            case "umengEventValueWithAge"://统计一对key-value，添加参数：发布年龄段
                reportEventValueWithAge();
                break;
            case "sendEventUMengWithAge"://普通事件 (区分年龄段)
                reportEventWithAge();
                break;
            case "umengEventValueWithJson"://统计事件多对key-value,添加参数json,为json格式字符串，适用于key-val更加复杂的场景
                reportEventObject();
                break;
            case "viewActivating"://统计界面激活
                reportViewActivating();
                break;
            case "caughtLuaError"://统计Lua捕获问题
                reportCaughtLuaError();
                break;
            case "caughtu3dError"://统计Unity捕获问题
                reportU3dError();
                break;
            case "cppCrashPath"://统计C++捕获问题
                reportCppCrashPath();
                break;
            case "requestAbTest":
                requestAbTest();
                break;
            case "requestAbTestNew"://AB测试
                requestAbTestNew();
                break;
            // The route name ends in "New", but it reaches isAbTestNeedReport, which calls the
            // AiolosAnalytics method without that suffix.
            case "isAbTestNeedReportNew":
                isAbTestNeedReport();
                break;
            case "getAbTestType":
                queryAbTestResult();
                break;
            case "getAbTestTypeNew"://获取AB测试的分组
                queryAbTestResultNew();
                break;
            case "getAiolosImei":
                queryAiolosImei();
                break;
            case "getAiolosMac":
                queryAiolosMac();
                break;
            case "getAiolosOaid"://获取OAID
                queryOaid();
                break;
            case "loginAction"://账号登录统计
                reportLogin();
                break;
            // Unrecognised method names land here, and this class sets no response for them.
            default:
        }
    }

}
