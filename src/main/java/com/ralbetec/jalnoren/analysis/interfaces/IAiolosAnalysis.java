/*
 * Declares an analytics contract with no implementation here: device setup, a login report, page
 * lifecycle hooks keyed by page name, event reporting, user tags, device identifier getters, A/B
 * test requests and results, and an exit hook. It extends the base analysis interface. Because
 * only signatures appear, call order, threading and null handling depend on each implementation.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

import java.util.Map;

public interface IAiolosAnalysis extends IBaseAiolosAnalysis {
    void initDevice();

    long getTimeStamp();

    void loginAction(String userId, String loginType, int cc, long balance, long level);

    void onCreate(String pageName);

    void onStart(String pageName);

    void onResume(String pageName);

    void onPause(String pageName);

    void onStop(String pageName);

    /**
     * The three calculateEvent overloads differ only in extra string arguments: none, a labels
     * string, or a category and an action.
     */
    void calculateEvent(String eventId);

    void calculateEvent(String eventId, String labels);

    void calculateEvent(String eventId, String eventCategory, String eventAction);

    /**
     * One overload sets a single key and value; the other takes a whole map.
     */
    void setUserTagParams(String key, String value);

    void setUserTagParams(Map<String, String> data);

    void setGoogleAppInstanceId(String appInstanceId);

    void setHuaweiPromoteInfo(String promoteChannel, String promoteCode, String promoteExtra);

    void setTofKey(String key, String value);

    void setTag(String key, String value);

    void setOaid(String oaid);

    void setMsaData(String oaid, String aaid, String vaid);

    String getDeviceUserType();

    String getAppUserType();

    String getDeviceid();

    String getAaid();

    String getVaid();

    String getZmt();

    String getOaid();

    String getMac();

    String getImei();

    String getAndroidid();

    String getSerial();

    String getOpenID();

    String getDeviceInitInfo();

    Map<String, String> getAiolosHeader();

    /**
     * Two request methods and two result getters exist in plain and "New" forms, each keyed by a
     * test id and a drop id.
     */
    void requestABTest(String testid, String dropid);

    void requestABTestNew(String testid, String dropid);

    String getABTestResult(String testid, String dropid);

    String getABTestResultNew(String testid, String dropid);

    boolean isABTestNeedReportNew(String testid, String dropid);

    void onExit(OnExitListener listener);

    /**
     * Callback handed to onExit; its single method takes no arguments and returns nothing.
     */
    interface OnExitListener {
        void onExit();
    }
}
