/*
 * Whenever the app goes to the background, emits a use record with today's date and the foreground
 * seconds stored by AppInfoCollector.
 */
package com.jalnoren.aiolos.appinfo;

import com.jalnoren.aiolos.util.DateUtil2;

import org.json.JSONObject;

/**
 * 描述：给家长查看的当天使用时长，在进入后台时记录（回到前台时没有要记录的内容）
 */
public class ParentReporter {

    private static final ParentReporter INSTANCE = new ParentReporter();

    public static ParentReporter getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
    }

    public void onBackground() {
        JSONObject record = EventManager.getInstance().record("use");
        EventManager.put(record, "date", DateUtil2.today());
        // Reads the stored daily total, so it includes the stretch just ended only if
        // AppInfoCollector.onBackground ran before this call.
        EventManager.put(record, "seconds", AppInfoCollector.getInstance().getTodayUseSeconds());
        EventReporter.getInstance().add(record);
    }
}
