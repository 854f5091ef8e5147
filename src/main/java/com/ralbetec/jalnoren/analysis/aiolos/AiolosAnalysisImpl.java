/*
 * Implements IAiolosAnalysis by forwarding to the Aiolos singleton and to its LifecycleTracker,
 * AiolosConfig, DataStore and DeviceIds helpers. A single static INSTANCE serves all callers and
 * keeps no state of its own. The calculateEvent overloads are aliases of recordEvent, and the New
 * variants of the A/B test calls either share or differ from the older ones in the SDK method they
 * call, as noted at each.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import android.content.Context;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.appinfo.LifecycleTracker;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.util.DeviceIds;
import com.jalnoren.aiolos.util.TimeUtils;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.Collections;
import java.util.Map;

/**
 * 经分统计模块的实现，交给 {@link Aiolos}
 */
public class AiolosAnalysisImpl implements IAiolosAnalysis {

    /**
     * Created eagerly with the class, so getInstance never returns null and needs no locking.
     */
    private static final AiolosAnalysisImpl INSTANCE = new AiolosAnalysisImpl();

    public static AiolosAnalysisImpl getInstance() {
        return INSTANCE;
    }

    /**
     * All DeviceIds calls use AiolosApp's context rather than BBHelper's, so they work with
     * whatever context the Aiolos SDK holds.
     */
    private static Context context() {
        return AiolosApp.getInstance().getContext();
    }

    /**
     * 初始化 Aiolos：读取设置、开始会话并提交设备初始化；只执行一次
     */
    @Override
    public void initDevice() {
        Aiolos.getInstance().init(BBHelper.getApplication(), BBHelper.isDebug());
    }

    @Override
    public void recordEvent(String eventId) {
        Aiolos.getInstance().recordEvent(eventId);
    }

    @Override
    public void recordEvent(String eventId, String tag) {
        Aiolos.getInstance().recordEvent(eventId, tag);
    }

    @Override
    public void recordEvent(String eventId, String tag, String msg) {
        Aiolos.getInstance().recordEvent(eventId, tag, msg);
    }

    @Override
    public void calculateEvent(String eventId) {
        // calculateEvent has no separate counting path here; it records the same event as
        // recordEvent.
        recordEvent(eventId);
    }

    @Override
    public void calculateEvent(String eventId, String labels) {
        // labels becomes the tag of a two-argument event.
        recordEvent(eventId, labels);
    }

    @Override
    public void calculateEvent(String eventId, String eventCategory, String eventAction) {
        // eventCategory and eventAction become the tag and msg of the three-argument recordEvent.
        recordEvent(eventId, eventCategory, eventAction);
    }

    @Override
    public void startEvent(String eventId) {
        // Starts a timed event with no tag or message; endEvent closes it by the same eventId.
        Aiolos.getInstance().startEvent(eventId, null, null);
    }

    @Override
    public void endEvent(String eventId) {
        Aiolos.getInstance().endEvent(eventId);
    }

    @Override
    public void viewActivating(String viewName) {
        // The second SDK argument is always null from here.
        Aiolos.getInstance().viewActivating(viewName, null);
    }

    @Override
    public void setCS(String key, String value) {
        Aiolos.getInstance().setCS(key, value);
    }

    @Override
    public long getTimeStamp() {
        // Seconds, not milliseconds, from the SDK's TimeUtils.
        return TimeUtils.getCurrentTimeSeconds();
    }

    @Override
    public void loginAction(String userId, String loginType, int cc, long balance, long level) {
        // userId must be a decimal number that fits in a long. For example "10086" logs in as
        // 10086L, while "" or "abc" throws NumberFormatException, which is caught and printed, so
        // no login action is sent.
        try {
            Aiolos.getInstance().loginAction(Long.parseLong(userId), loginType, cc, balance, level);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面计入前台与后台的判断；onCreate 与 onPause 不影响
     */
    @Override
    public void onCreate(String pageName) {
    }

    @Override
    public void onStart(String pageName) {
        LifecycleTracker.getInstance().onStart(pageName);
    }

    @Override
    public void onResume(String pageName) {
        LifecycleTracker.getInstance().onResume(pageName);
    }

    @Override
    public void onPause(String pageName) {
    }

    @Override
    public void onStop(String pageName) {
        LifecycleTracker.getInstance().onStop(pageName);
    }

    @Override
    public void setUserTagParams(String key, String value) {
        // A single pair becomes a one-entry immutable map and goes through the map overload, so
        // both paths end in updateUserTag.
        setUserTagParams(Collections.singletonMap(key, value));
    }

    @Override
    public void setUserTagParams(Map<String, String> data) {
        Aiolos.getInstance().updateUserTag(data);
    }

    @Override
    public void setGoogleAppInstanceId(String appInstanceId) {
        // Stored as an ordinary tag under the fixed key googleAppInstanceId, through the same
        // setTag used by setTag and setTofKey.
        Aiolos.getInstance().setTag("googleAppInstanceId", appInstanceId);
    }

    @Override
    public void setHuaweiPromoteInfo(String promoteChannel, String promoteCode, String promoteExtra) {
        Aiolos.getInstance().setHuaweiPromoteInfo(promoteChannel, promoteCode, promoteExtra);
    }

    @Override
    public void setTofKey(String key, String value) {
        // setTofKey and setTag behave the same here: both write a tag through Aiolos.setTag.
        Aiolos.getInstance().setTag(key, value);
    }

    @Override
    public void setTag(String key, String value) {
        Aiolos.getInstance().setTag(key, value);
    }

    @Override
    public void setOaid(String oaid) {
        // Only the OAID is stored through DeviceIds here; setMsaData hands all three ids to
        // AiolosConfig instead.
        DeviceIds.setOaid(context(), oaid);
    }

    @Override
    public void setMsaData(String oaid, String aaid, String vaid) {
        AiolosConfig.getInstance().setMsaData(oaid, aaid, vaid);
    }

    @Override
    public String getDeviceUserType() {
        // deviceUserType, appUserType, zmt and openId are all read by key from the SDK's init
        // values, so what a missing key yields depends on getInitValue.
        return Aiolos.getInstance().getInitValue("deviceUserType");
    }

    @Override
    public String getAppUserType() {
        return Aiolos.getInstance().getInitValue("appUserType");
    }

    @Override
    public String getDeviceid() {
        return DeviceIds.getDeviceKey(context());
    }

    @Override
    public String getAaid() {
        return DeviceIds.getAaid(context());
    }

    @Override
    public String getVaid() {
        return DeviceIds.getVaid(context());
    }

    @Override
    public String getZmt() {
        return Aiolos.getInstance().getInitValue("zmt");
    }

    @Override
    public String getOaid() {
        return DeviceIds.getOaid(context());
    }

    @Override
    public String getMac() {
        // MAC and IMEI come from the stored variants of DeviceIds, getMacStored and getImeiStored.
        return DeviceIds.getMacStored(context());
    }

    @Override
    public String getImei() {
        return DeviceIds.getImeiStored(context());
    }

    @Override
    public String getAndroidid() {
        return DeviceIds.getAndroidId(context());
    }

    @Override
    public String getSerial() {
        return DeviceIds.getSerial(context());
    }

    @Override
    public String getOpenID() {
        return Aiolos.getInstance().getInitValue("openId");
    }

    @Override
    public String getDeviceInitInfo() {
        return DataStore.getInstance().getInitData();
    }

    @Override
    public Map<String, String> getAiolosHeader() {
        // The map has one entry, eud, holding the current Aiolos session id. It is immutable, so a
        // caller that wants to add headers must copy it first.
        return Collections.singletonMap("eud", AiolosApp.getInstance().getSessionId());
    }

    @Override
    public void requestABTest(String testid, String dropid) {
        Aiolos.getInstance().requestABTest(testid, dropid);
    }

    @Override
    public void requestABTestNew(String testid, String dropid) {
        // Identical to requestABTest: it calls the same SDK method with the same arguments.
        Aiolos.getInstance().requestABTest(testid, dropid);
    }

    @Override
    public String getABTestResult(String testid, String dropid) {
        // The two result getters call different SDK methods: this one uses getABTestGroup, and
        // getABTestResultNew uses getABTestResult.
        return Aiolos.getInstance().getABTestGroup(testid, dropid);
    }

    @Override
    public String getABTestResultNew(String testid, String dropid) {
        return Aiolos.getInstance().getABTestResult(testid, dropid);
    }

    @Override
    public boolean isABTestNeedReportNew(String testid, String dropid) {
        return Aiolos.getInstance().isABTestNeedReport(testid, dropid);
    }

    @Override
    public void onExit(final OnExitListener listener) {
        // Wraps the caller's listener in the SDK's IOnExitListener. The listener is called without
        // a null check when the SDK reports exit, so it must not be null.
        Aiolos.getInstance().exit(new IOnExitListener() {
            @Override
            public void onExit() {
                listener.onExit();
            }
        });
    }
}
