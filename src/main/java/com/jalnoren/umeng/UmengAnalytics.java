/*
 * Sends analytics events through Umeng's MobclickAgent and game statistics through UMGameAgent,
 * using the context from App.get(). One shared instance holds begun, the only state in this class.
 * onEventBegin stores a start time and onEventEnd takes it out and reports the elapsed time, so
 * begin must come first, with identical name, key and value. Game calls parse their whole argument
 * as a JSON object and fall back to empty values when it does not parse.
 */
package com.jalnoren.umeng;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：应用使用的友盟统计。“WithAge”的事件带上清单中的应用年龄段 APP_AGE；
 * 游戏统计（uGame*）的参数是路由地址“?”后面的 Json
 */
public class UmengAnalytics {

    /**
     * Created eagerly when the class loads, so get() never returns null and every caller shares
     * one begun map.
     */
    private static final UmengAnalytics INSTANCE = new UmengAnalytics();

    /**
     * 已开始的计时事件：事件名_键_值 → 开始时间（毫秒）
     */
    private final Map<String, Long> begun = new HashMap<>();

    public static UmengAnalytics get() {
        return INSTANCE;
    }

    private static Context context() {
        return App.get();
    }

    private static Map<String, String> map(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Reads APP_AGE from the manifest metadata as an int, so a missing entry gives "0".
     */
    private static String age() {
        return String.valueOf(App.getMetaData().getInt("APP_AGE", 0));
    }

    public void sendEvent(String eventId) {
        MobclickAgent.onEvent(context(), eventId);
    }

    public void sendEvent(String eventId, String label) {
        MobclickAgent.onEvent(context(), eventId, label);
    }

    public void sendEventWithMap(String eventId, String key, String value) {
        MobclickAgent.onEvent(context(), eventId, map(key, value));
    }

    /**
     * @param isOtherEvent 是否是其他广告主的事件，是时另带 other=true
     */
    public void sendEventWithMap(String eventId, String key, String value, boolean isOtherEvent) {
        Map<String, String> map = map(key, value);
        if (isOtherEvent) {
            map.put("other", "true");
        }
        MobclickAgent.onEvent(context(), eventId, map);
    }

    public void sendEventWithAge(String eventId, String description) {
        // A null or empty description is left out, so the event then carries only the age.
        Map<String, String> map = map("age", age());
        if (!TextUtils.isEmpty(description)) {
            map.put("description", description);
        }
        MobclickAgent.onEvent(context(), eventId, map);
    }

    public void sendEventValue(String eventId, int du) {
        // An empty map is still passed because onEventValue takes an attribute map along with the
        // value du.
        MobclickAgent.onEventValue(context(), eventId, new HashMap<String, String>(), du);
    }

    public void sendEventValueWithAge(String eventId, String value, int du) {
        Map<String, String> map = map("age", age());
        map.put("value", value);
        MobclickAgent.onEventValue(context(), eventId, map, du);
    }

    public void sendEventValueWithMap(String eventId, String key, String value, int du) {
        MobclickAgent.onEventValue(context(), eventId, map(key, value), du);
    }

    /**
     * @param json Json 对象
     */
    public void onEventObject(String eventId, String json) {
        // Gson returns null for empty input, and malformed input throws out of this method, since
        // nothing here catches it. Under Gson's default parsing, numbers arrive as Double.
        Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        MobclickAgent.onEventObject(context(), eventId, map);
    }

    public synchronized void onEventBegin(String eventName, String key, String value) {
        // A second begin with the same name, key and value overwrites the start, so the duration
        // counts from the latest begin.
        begun.put(eventName + "_" + key + "_" + value, SystemClock.elapsedRealtime());
    }

    /**
     * 以开始到结束的毫秒数作为事件的值；没有开始过的事件不发送
     */
    public void onEventEnd(Context context, String eventName, String key, String value) {
        Long start;
        synchronized (this) {
            // remove both reads and clears the start under the lock, so an end reported twice
            // sends only once.
            start = begun.remove(eventName + "_" + key + "_" + value);
        }
        if (start != null) {
            // For example, a begin at elapsedRealtime 10000 and an end at 12500 send 2500 with the
            // single key/value attribute. elapsedRealtime does not jump when the wall clock is
            // changed.
            MobclickAgent.onEventValue(context, eventName, map(key, value), (int) (SystemClock.elapsedRealtime() - start));
        }
    }

    public void beginPage(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public void endPage(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * 路由参数（? 之后的 Json）
     */
    private static JSONObject params(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            // Any failure, a null string included, gives an empty object, so the opt calls below
            // fall back to an empty string, 0 or the given default.
            return new JSONObject();
        }
    }

    /**
     * 使用道具：item、number、price
     */
    public void uGameUse(String url) {
        JSONObject p = params(url);
        // For example, {"item":"gem","number":3} reports item gem, number 3 and price 0, since
        // price is missing.
        UMGameAgent.use(p.optString("item"), p.optInt("number"), p.optDouble("price", 0));
    }

    /**
     * 购买道具：item、number、price
     */
    public void uGameBuy(String url) {
        JSONObject p = params(url);
        UMGameAgent.buy(p.optString("item"), p.optInt("number"), p.optDouble("price", 0));
    }

    /**
     * 获得奖励：item、number、price、trigger
     */
    public void uGameBonus(String url) {
        JSONObject p = params(url);
        UMGameAgent.bonus(p.optString("item"), p.optInt("number"), p.optDouble("price", 0), p.optInt("trigger"));
    }

    /**
     * 付费：money、coin、source
     */
    public void uGamePay(String url) {
        JSONObject p = params(url);
        // money and coin default to 0 when missing, and optInt gives 0 for a missing or
        // non-numeric source.
        UMGameAgent.pay(p.optDouble("money", 0), p.optDouble("coin", 0), p.optInt("source"));
    }

    /**
     * 玩家等级：level
     */
    public void uGameLevel(String url) {
        UMGameAgent.setPlayerLevel(params(url).optInt("level"));
    }
}
