package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UMeng Analytics SDK's MobclickAgent (an outside analytics service): it sends
 * nothing and keeps each call it is given, as the method name followed by its arguments.
 */
public class MobclickAgent {

    /**
     * CALLS is not part of the real agent, which sends events to the service: here the list is
     * read back instead, one entry per call, and nothing clears it.
     */
    public static final List<List<Object>> CALLS = Collections.synchronizedList(new ArrayList<>());

    static void keep(Object... call) {
        CALLS.add(Arrays.asList(call));
    }

    public static void onEvent(Context context, String eventId) {
        keep("onEvent", eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        keep("onEvent", eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        keep("onEvent", eventId, map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        keep("onEventValue", eventId, map, du);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        keep("onEventObject", eventId, map);
    }

    public static void onPageStart(String pageName) {
        keep("onPageStart", pageName);
    }

    public static void onPageEnd(String pageName) {
        keep("onPageEnd", pageName);
    }
}
