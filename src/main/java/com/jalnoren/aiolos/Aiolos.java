/*
 * Singleton analytics facade. Most calls build a JSON record through EventManager and append it to
 * EventReporter's cache file. Tags and promote info are written to LocalStore. A/B test results
 * are read from the init data that DataStore keeps. init must run first: it creates the login and
 * push actions, and AiolosApp stores the context that the LocalStore writes use.
 */
package com.jalnoren.aiolos;

import android.app.Application;
import android.text.TextUtils;

import com.jalnoren.aiolos.action.LoginActionImpl;
import com.jalnoren.aiolos.action.PushAction;
import com.jalnoren.aiolos.action.PushActionImpl;
import com.jalnoren.aiolos.action.UserTagActionImpl;
import com.jalnoren.aiolos.appinfo.AccountLogic;
import com.jalnoren.aiolos.appinfo.EventManager;
import com.jalnoren.aiolos.appinfo.EventReporter;
import com.jalnoren.aiolos.appinfo.LifecycleTracker;
import com.jalnoren.aiolos.appinfo.ReportManager;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.util.LocalStore;

import org.json.JSONObject;

import java.util.Map;

/**
 * 描述：Aiolos 统计的入口：事件、计时事件、页面跟踪、标签、登录、推送 token、用户标签与 A/B 测试。
 * A/B 测试的分组来自服务器下发的设备初始化数据，键为 abtest_测试ID_变量ID，值为 {"status":..,"value":..}
 */
public class Aiolos {

    private static final Aiolos INSTANCE = new Aiolos();

    /**
     * Both actions stay null until init. Before that, loginAction throws a NullPointerException
     * and getPushAction returns null.
     */
    private LoginActionImpl loginAction;

    private PushActionImpl pushAction;

    private final UserTagActionImpl userTagAction = new UserTagActionImpl();

    public static Aiolos getInstance() {
        return INSTANCE;
    }

    /**
     * A second call replaces both actions with new objects. AiolosApp ignores a repeat call that
     * passes the same Application.
     */
    public void init(Application application, boolean debug) {
        loginAction = new LoginActionImpl(application);
        pushAction = new PushActionImpl(application);
        AiolosApp.getInstance().init(application, debug);
    }

    public void recordEvent(String eventId) {
        EventManager.getInstance().recordEvent(eventId, null, null);
    }

    public void recordEvent(String eventId, String tag) {
        EventManager.getInstance().recordEvent(eventId, tag, null);
    }

    public void recordEvent(String eventId, String tag, String msg) {
        EventManager.getInstance().recordEvent(eventId, tag, msg);
    }

    public void startEvent(String eventId, String tag, String msg) {
        EventManager.getInstance().startEvent(eventId, tag, msg);
    }

    public void endEvent(String eventId) {
        EventManager.getInstance().endEvent(eventId);
    }

    /**
     * 页面跟踪：页面地址（或事件 ID）、页面名称与附加参数
     */
    public void startTrack(String pageUrl, String pageName, Map<String, String> ext) {
        // record already sets type, session id and time. putOpt skips null values, so a null name
        // or ext leaves that key out.
        JSONObject record = EventManager.getInstance().record("track");
        EventManager.put(record, "id", pageUrl);
        EventManager.put(record, "name", pageName);
        EventManager.put(record, "ext", ext == null ? null : new JSONObject(ext));
        EventReporter.getInstance().add(record);
    }

    public void viewActivating(String viewName, String parentName) {
        JSONObject record = EventManager.getInstance().record("view");
        EventManager.put(record, "name", viewName);
        EventManager.put(record, "parent", parentName);
        EventReporter.getInstance().add(record);
    }

    /**
     * 游戏脚本或引擎捕获的错误，source 为 lua、u3d 等
     */
    public void caughtError(String source, String error) {
        JSONObject record = EventManager.getInstance().record("error");
        EventManager.put(record, "source", source);
        EventManager.put(record, "msg", error);
        EventReporter.getInstance().add(record);
    }

    /**
     * C++ 层当前所在的界面与精灵，出现崩溃时用来定位
     */
    public void crashPath(String screenName, String spriteName) {
        JSONObject record = EventManager.getInstance().record("path");
        EventManager.put(record, "screen", screenName);
        EventManager.put(record, "sprite", spriteName);
        EventReporter.getInstance().add(record);
    }

    /**
     * 标签随每次事件上传
     */
    public void setTag(String key, String value) {
        // An empty or null key is ignored, and nothing is stored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Reads the stored tags, adds or replaces one key, and writes the whole object back.
        // Example: stored {"a":"1"} with setTag("b","2") becomes {"a":"1","b":"2"}. A null value
        // leaves an existing key unchanged, because putOpt skips nulls.
        JSONObject tags = getTags();
        EventManager.put(tags, key, value);
        LocalStore.putStringWithContext(AiolosApp.getInstance().getContext(), "aiolos_tags", tags.toString());
    }

    public JSONObject getTags() {
        try {
            // Falls back to an empty object when nothing is stored or the text fails to parse.
            // Each call returns a fresh copy, so editing the result saves nothing.
            return new JSONObject(LocalStore.getString("aiolos_tags", "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void setCS(String key, String value) {
        AccountLogic.getInstance().setAccountField(key, value);
    }

    public void loginAction(long accountId, String loginSignature, int vipType, long vipStartTime, long vipEndTime) {
        loginAction.login(accountId, loginSignature, vipType, vipStartTime, vipEndTime);
    }

    public PushAction getPushAction() {
        return pushAction;
    }

    public void updateUserTag(Map<String, String> tags) {
        // The old tag is the userTag field of the extra info. It is an empty string when that
        // field is missing or the JSON cannot be parsed.
        userTagAction.updateUserTag(AiolosConfig.accountId, value(DataStore.getInstance().getExtraInfo(), "userTag"), tags);
    }

    /**
     * 华为分包信息，在下一次设备初始化时上传；上传成功过之后不再保存
     */
    public void setHuaweiPromoteInfo(String promoteChannel, String promoteCode, String promoteExtra) {
        // After markPromoteInfoSet has recorded a report, later calls store nothing.
        if (ReportManager.getInstance().isPromoteInfoSet()) {
            return;
        }
        JSONObject info = new JSONObject();
        EventManager.put(info, "channel", promoteChannel);
        EventManager.put(info, "code", promoteCode);
        EventManager.put(info, "extra", promoteExtra);
        // A later call before the report overwrites the earlier saved info.
        LocalStore.putStringWithContext(AiolosApp.getInstance().getContext(), "HUAWEI_PROMOTE_INFO", info.toString());
    }

    /**
     * 服务器下发的设备初始化数据中的一项，没有时为空字符串
     */
    public String getInitValue(String key) {
        return value(DataStore.getInstance().getInitData(), key);
    }

    /**
     * optString returns an empty string for a missing key, and unparsable JSON also gives an empty
     * string, so callers never receive null.
     */
    private static String value(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 还没有这个测试的分组时，重新做设备初始化以取得最新的数据
     */
    public void requestABTest(String testId, String dropId) {
        // Init is resubmitted only when this test has no result and no init request is in flight.
        // This avoids sending a duplicate request.
        if (TextUtils.isEmpty(getABTestResult(testId, dropId))
                && !ReportManager.getInstance().getPromoteUploader().isRequesting()) {
            ReportManager.getInstance().getPromoteUploader().resubmit();
        }
    }

    /**
     * @return {"status":..,"value":..}；没有这个测试时为空字符串
     */
    public String getABTestResult(String testId, String dropId) {
        // Example: testId "t1" with dropId "d2" looks up the key abtest_t1_d2.
        return getInitValue("abtest_" + testId + "_" + dropId);
    }

    /**
     * 分组，没有时为空字符串
     */
    public String getABTestGroup(String testId, String dropId) {
        return abTestField(testId, dropId, "value");
    }

    /**
     * 只有状态 1 表示需要上报
     */
    public boolean isABTestNeedReport(String testId, String dropId) {
        // optString turns a numeric status into text, so both {"status":"1"} and {"status":1}
        // return true. Any other value or a missing status returns false.
        return "1".equals(abTestField(testId, dropId, "status"));
    }

    /**
     * Parses two levels: the init data gives the test entry as text, and that text is parsed again
     * to read a single field. An object entry still works, because optString returns its JSON
     * text.
     */
    private String abTestField(String testId, String dropId, String field) {
        String result = getABTestResult(testId, dropId);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            return new JSONObject(result).optString(field);
        } catch (Exception e) {
            return "";
        }
    }

    public void exit(IOnExitListener listener) {
        LifecycleTracker.getInstance().onExit(listener);
    }
}
