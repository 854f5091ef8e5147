/*
 * Builds JSON records carrying type, session id and time, and hands them to EventReporter. Timed
 * events wait in the started map until endEvent adds the elapsed seconds as du.
 * updateEventDurations moves their start times forward by time spent in the background, so du
 * excludes it.
 */
package com.jalnoren.aiolos.appinfo;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：把事件整理成记录交给 {@link EventReporter}；计时事件从开始到结束的时长不含在后台的时间
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    /**
     * 已开始的计时事件：事件 ID → 开始时的记录
     */
    private final Map<String, JSONObject> started = new HashMap<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String eventId, String tag, String msg) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        EventReporter.getInstance().add(event(eventId, tag, msg));
    }

    public synchronized void startEvent(String eventId, String tag, String msg) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // A second start with the same ID replaces the first and restarts its timer.
        started.put(eventId, event(eventId, tag, msg));
    }

    /**
     * 没有开始过的事件不记录
     */
    public void endEvent(String eventId) {
        JSONObject event;
        synchronized (this) {
            // The event is removed under the lock, so each started event is ended and reported at
            // most once.
            event = started.remove(eventId);
        }
        if (event == null) {
            return;
        }
        // Example: started at 1000, then 30 background seconds shift the start to 1030, and ending
        // at 1100 gives du 70.
        put(event, "du", TimeUtils.getCurrentTimeSeconds() - event.optLong("time"));
        EventReporter.getInstance().add(event);
    }

    /**
     * 在后台停留的时间不计入计时事件
     */
    public synchronized void updateEventDurations(long backgroundSeconds) {
        for (JSONObject event : started.values()) {
            // Edits the stored records in place. Events already ended are not affected.
            put(event, "time", event.optLong("time") + backgroundSeconds);
        }
    }

    /**
     * 其他类型的记录（页面跟踪、界面激活、错误、流量等），只带会话与时间
     */
    public JSONObject record(String type) {
        JSONObject record = new JSONObject();
        put(record, "type", type);
        put(record, "sid", AiolosApp.getInstance().getSessionId());
        put(record, "time", TimeUtils.getCurrentTimeSeconds());
        return record;
    }

    private JSONObject event(String eventId, String tag, String msg) {
        JSONObject event = record("event");
        put(event, "id", eventId);
        put(event, "tag", tag);
        put(event, "msg", msg);
        return event;
    }

    /**
     * putOpt skips a null key or value, so optional fields are simply left out. The checked
     * JSONException, thrown for example for NaN or infinite numbers, is rethrown as an unchecked
     * exception.
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
