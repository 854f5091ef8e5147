/*
 * Exit-screen source with code "2", gated by an AdManagerPao switch. prepareSources does nothing
 * when the switch is off; otherwise it runs prepareData and then loadSource. getAdJson serialises
 * a single object, not an array: the first item of the second list, or else of the third.
 * getDisplayJson returns that only when the source is enabled and ApkUtil.isCombinedTransport() is
 * false, and an empty string otherwise.
 */
package com.jalnoren.plugin.babybusad.source.strategy;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugin.babybusad.source.BaseAdSource;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 描述：退屏时需要弹出的内容条件、策略
 */

public class ExitScreenSource extends BaseAdSource {
    public ExitScreenSource() {
        sourceName = "本地数据-退屏";
        preloadable = true;
        autoRefresh = true;
        singleShow = true;
        cacheable = false;
        setCode("2");
    }

    @Override
    public boolean isEnabled() {
        return AdManagerPao.isMediaShutDownOpen();
    }

    public void prepareSources() {
        if (!isEnabled()) {
            return;
        }
        BBLogUtil.e(sourceName, "beforehandHandleBlackList");
        prepareData();
        loadSource();
    }

    @Override
    public String getAdJson() {
        // The second list takes precedence over the third; the first list is not consulted here.
        List<ADMediaBean> data2 = getSecondList();
        if (data2 != null && !data2.isEmpty()) {
            Gson gson = new Gson();
            return gson.toJson(data2.get(0));
        }
        List<ADMediaBean> data3 = getThirdList();
        if (data3 != null && !data3.isEmpty()) {
            Gson gson = new Gson();
            return gson.toJson(data3.get(0));
        }
        return "";
    }

    @Override
    public String getDisplayJson() {
        if (!ApkUtil.isCombinedTransport() && isEnabled()) {
            return getAdJson();
        }
        return "";
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
