/*
 * Corner source with code "4", enabled by an AdManagerPao switch and not preloaded, refreshed or
 * cached. getAdJson starts from the first list. When that list is empty, it returns AdDispatcher's
 * JSON for type "4" unchanged. When the one-only switch is on, it keeps just the first item.
 * Otherwise it tops the list up toward three items with entries parsed from that AdDispatcher
 * JSON. Priority is 1 in one-only mode, else 3.
 */
package com.jalnoren.plugin.babybusad.source.strategy;

import android.text.TextUtils;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.data.AdDispatcher;
import com.jalnoren.plugin.babybusad.source.BaseAdSource;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：欢迎页左下角小图标广告内容条件、策略
 *
 */

public class CornerSource extends BaseAdSource {
    public CornerSource() {
        sourceName = "本地数据-左下角";
        preloadable = false;
        autoRefresh = false;
        singleShow = true;
        cacheable = false;
        setCode("4");
    }

    @Override
    public boolean isEnabled() {
        return AdManagerPao.isMediaWelcomReOpen();
    }

    @Override
    public String getAdJson() {
        List<ADMediaBean> adMediaBeans = getFirstList();
        if (adMediaBeans == null || adMediaBeans.size() == 0) {
            return AdDispatcher.getInstance().getAdNameByType("4");
        }
        if (AdManagerPao.isMediaWelcomReOnlyOne()) {
            // subList gives a view of just the first element, serialised straight away.
            adMediaBeans = adMediaBeans.subList(0, 1);
            Gson gson = new Gson();
            return gson.toJson(adMediaBeans);
        }
        // A list of exactly three items is returned without filling.
        if (3 - adMediaBeans.size() == 0) {
            Gson gson = new Gson();
            return gson.toJson(adMediaBeans);
        }
        String adName = AdDispatcher.getInstance().getAdNameByType("4");
        if (TextUtils.isEmpty(adName)) {
            Gson gson = new Gson();
            return gson.toJson(adMediaBeans);
        }
        Gson gson2 = new Gson();
        List<ADMediaBean> holeBeans = gson2.fromJson(adName, new TypeToken<List<ADMediaBean>>() {
        }.getType());
        if (holeBeans == null || holeBeans.size() == 0) {
            Gson gson = new Gson();
            return gson.toJson(adMediaBeans);
        }
        // App keys already present, so a dispatcher entry for an app already in the list is not
        // added twice. Example: list [a, b] and dispatcher entries [b, c, d] give [a, b, c].
        List<String> filledAppKeys = new ArrayList<>();
        for (ADMediaBean bean : adMediaBeans) {
            filledAppKeys.add(bean.getAppKey());
        }
        for (ADMediaBean bean : holeBeans) {
            // Dispatcher entries without an app key are never added.
            if (TextUtils.isEmpty(bean.getAppKey())) {
                continue;
            }
            if (filledAppKeys.contains(bean.getAppKey())) {
                //如果已填充过画面（待显示队列数据）则不再填充
                continue;
            } else {
                filledAppKeys.add(bean.getAppKey());
            }
            adMediaBeans.add(bean);
            if (adMediaBeans.size() == 3) {
                break;
            }
        }
        Gson gson = new Gson();
        return gson.toJson(adMediaBeans);
    }

    @Override
    public int getPriority() {
        return AdManagerPao.isMediaWelcomReOnlyOne() ? 1 : 3;
    }
}
