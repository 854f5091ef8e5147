/*
 * Bus-box source with code "1000". getAdJson joins the first, second and third lists from
 * BaseAdSource, in that order, into one JSON array, and returns an empty string when all three are
 * null or empty. It reports itself always enabled with priority -1, and its constructor sets it as
 * preloadable, auto-refreshing, cacheable and not single-show.
 */
package com.jalnoren.plugin.babybusad.source.strategy;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.source.BaseAdSource;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：巴士车盒子的内容条件、策略
 *
 */

public class BusBoxSource extends BaseAdSource {
    public BusBoxSource() {
        sourceName = "本地数据-巴士车盒子";
        preloadable = true;
        autoRefresh = true;
        singleShow = false;
        cacheable = true;
        setCode("1000");
    }

    @Override
    public String getAdJson() {
        List<ADMediaBean> data1 = getFirstList();
        List<ADMediaBean> data2 = getSecondList();
        List<ADMediaBean> data3 = getThirdList();
        List<ADMediaBean> totolData = new ArrayList<>();
        if (data1 != null && data1.size() > 0) {
            totolData.addAll(data1);
        }
        if (data2 != null && data2.size() > 0) {
            totolData.addAll(data2);
        }
        if (data3 != null && data3.size() > 0) {
            totolData.addAll(data3);
        }
        // No items gives "" rather than an empty JSON array.
        if (totolData.size() == 0) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(totolData);
    }

    @Override
    public boolean isEnabled() {
        return true;//巴士车盒子始终可用
    }

    @Override
    public int getPriority() {
        return -1;
    }
}
