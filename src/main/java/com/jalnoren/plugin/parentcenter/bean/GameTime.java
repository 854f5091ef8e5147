/*
 * Start times are appended as they happen, and each appended end time recomputes totalTime from
 * both full lists, so the total always matches what has been recorded.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次游戏的时长记录：开始、结束的时刻（毫秒），总时长（秒），所属课程与得分
 */
public class GameTime {
    public long startTime;
    public String appKey;
    public String appName;
    public String age;
    /** 课程要求的年龄 */
    public String age_2;
    public List<Long> startTimes = new ArrayList<>();
    public List<Long> endTimes = new ArrayList<>();
    public long totalTime;
    public String type;
    public String unitId;
    public String course_id;
    public String subject_id;
    private String belongcourse;
    public int score;

    public void addStartTime(long time) {
        startTimes.add(time);
    }

    public void addEndTime(long time) {
        endTimes.add(time);
        calculateGameTime();
    }

    /**
     * 总时长：每个结束时刻减去它之前最近的开始时刻，按秒累加
     */
    public void calculateGameTime() {
        long total = 0;
        int next = 0;
        for (long end : endTimes) {
            long start = -1;
            // each start is taken once: an end without a start since the previous end adds nothing
            while (next < startTimes.size() && startTimes.get(next) <= end) {
                start = startTimes.get(next++);
            }
            if (start >= 0) {
                total += (end - start) / 1000;
            }
        }
        totalTime = total;
    }

    public String is_belongcourse() {
        return belongcourse;
    }

    public void set_belongcourse(String belongcourse) {
        this.belongcourse = belongcourse;
    }
}
