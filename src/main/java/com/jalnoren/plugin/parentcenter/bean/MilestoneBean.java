/*
 * Holds one finished course unit and the apps played in it.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 里程碑：一个课程单元的完成，带上它的应用及各自的游戏时长（秒）
 */
public class MilestoneBean {
    public String unitId;
    /** 秒 */
    public long updateTime;
    public boolean takeEffect;
    public String message;
    public String advancedMsg;
    public List<UnitApp> apps = new ArrayList<>();

    /**
     * Each call appends a new entry, so adding the same package twice gives two entries with
     * separate times.
     */
    public void addUnitApp(String packName, long time) {
        UnitApp app = new UnitApp();
        app.packName = packName;
        app.time = time;
        apps.add(app);
    }

    public static class UnitApp {
        public String packName;
        public long time;
    }
}
