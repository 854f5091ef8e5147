/*
 * Builds one self-ad source's three app lists from shared records, and counts shows per app when
 * the source is single-show. loadSource turns the run record, the installed but unopened apps and
 * the server's new-app list into ADMediaBean lists, leaving out apps that have already reached
 * MAX_SHOW_NUM. prepareData reloads those shared records and must come first for fresh lists.
 * getDisplayJson rebuilds the lists when needed, asks the subclass for its JSON, then counts every
 * app in that JSON as shown through reportEvent. Show counts persist as a JSON list in AdListCache
 * under a key derived from the source code, so setCode must be called before any counting.
 */
package com.jalnoren.plugin.babybusad.source;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.bean.ShowNumBean;
import com.jalnoren.plugin.babybusad.cache.AdListCache;
import com.jalnoren.plugin.babybusad.support.AppShowLimiter;
import com.jalnoren.plugin.box.bean.NewAppBean;
import com.jalnoren.plugin.box.cache.NewAppCache;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.PathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A local self-ad source (one group code): three lists of the maker's apps, each item an
 * ADMediaBean with the app's icon from the icon library:
 * first "enjoy", the apps started lately (the shared run record); second "unopened", the installed
 * apps never started; third "uninstall", the new apps of the server (the box's new-app list) not
 * installed yet. A single-show source counts each app it shows, and an app that has been shown
 * MAX_SHOW_NUM times leaves its lists.
 */
public abstract class BaseAdSource {
    /**
     * How often a single-show source shows one app
     */
    public static final int MAX_SHOW_NUM = 3;

    protected String sourceName;
    /**
     * A preloadable source reuses lists it built earlier; a source that is not preloadable
     * rebuilds on every getDisplayJson.
     */
    protected boolean preloadable;
    /**
     * Forces a rebuild on every getDisplayJson, even when the source is preloadable.
     */
    protected boolean autoRefresh;
    /**
     * Turns on show counting in getDisplayJson and reportEvent, and the MAX_SHOW_NUM cut-off in
     * toMediaList.
     */
    protected boolean singleShow;
    protected boolean cacheable;
    /**
     * Names the show-count record, so two sources with the same code share one set of counts.
     */
    private String code;

    /**
     * Null until the first loadSource, and the getters return null until then; getDisplayJson
     * treats a null first list as never built.
     */
    private List<ADMediaBean> firstList;
    private List<ADMediaBean> secondList;
    private List<ADMediaBean> thirdList;

    public void setCode(String code) {
        this.code = code;
    }

    public abstract boolean isEnabled();

    public abstract String getAdJson();

    public abstract int getPriority();

    /**
     * The lists as the source shows them now; a source that is not preloaded, refreshes itself or
     * has no lists yet builds them first. The apps of a single-show source count as shown.
     */
    public String getDisplayJson() {
        if (!isEnabled()) {
            return "";
        }
        // For example, preloadable=true with autoRefresh=false and lists already built reuses
        // them; every other combination rebuilds.
        if (!preloadable || autoRefresh || firstList == null) {
            loadSource();
        }
        String json = getAdJson();
        // The JSON may be one object or an array; either way it is counted item by item, and items
        // without an app key are skipped.
        if (singleShow && !TextUtils.isEmpty(json)) {
            JsonElement shown = JsonParser.parseString(json);
            for (JsonElement item : shown.isJsonArray() ? shown.getAsJsonArray() : Collections.singletonList(shown)) {
                ADMediaBean bean = new Gson().fromJson(item, ADMediaBean.class);
                if (bean != null && !TextUtils.isEmpty(bean.getAppKey())) {
                    // Each call counts again, so calling getDisplayJson twice for the same app
                    // adds two shows.
                    reportEvent("show", bean.getAppKey());
                }
            }
        }
        return json;
    }

    /**
     * Reads the shared records again (run record, new apps of the server)
     */
    public void prepareData() {
        AdListCache.getInstance().loadLists();
        NewAppCache.getInstance().load();
    }

    /**
     * Builds the three lists
     */
    public void loadSource() {
        // The counts are read once and shared by all three lists, so every list is filtered
        // against the same snapshot.
        List<ShowNumBean> showNums = getShowNums();
        firstList = toMediaList(AppShowLimiter.filterInstalledApps(AdSourceManager.getInstance().getCachedAppList()), "enjoy", showNums);
        secondList = toMediaList(AppShowLimiter.filterInstalledApps(AdSourceManager.getInstance().getNotCachedApps()), "unopened", showNums);
        List<String> newApps = new ArrayList<>();
        List<NewAppBean> beans = new Gson().fromJson(NewAppCache.getInstance().getNewApp(), new TypeToken<List<NewAppBean>>() {
        }.getType());
        // Gson yields null for empty or "null" input; the third list is then empty.
        if (beans != null) {
            for (NewAppBean bean : beans) {
                String appKey = bean.getAppKey();
                // A new app is kept only if it has a key, is not this app, has a complete icon and
                // is not installed; the icon check matters because every item points at an icon
                // file.
                if (!TextUtils.isEmpty(appKey) && !TextUtils.equals(appKey, App.get().packName)
                        && PathUtil.iconIsComplete(appKey) && !ApkUtil.isInstalled(appKey)) {
                    newApps.add(appKey);
                }
            }
        }
        thirdList = toMediaList(newApps, "uninstall", showNums);
        BBLogUtil.e(sourceName, "lists: " + firstList.size() + " " + secondList.size() + " " + thirdList.size());
    }

    /**
     * behav "show": the app ext has been shown once more
     */
    public void reportEvent(String behav, String ext) {
        // Only "show" events of a single-show source are counted; any other event is ignored.
        if (!"show".equals(behav) || !singleShow) {
            return;
        }
        List<ShowNumBean> showNums = getShowNums();
        for (ShowNumBean bean : showNums) {
            if (TextUtils.equals(ext, bean.getAppKey())) {
                // Counts are stored as strings and incremented by parsing, so "2" becomes "3"; the
                // whole list is then written back.
                bean.setCurShowNum(String.valueOf(Integer.parseInt(bean.getCurShowNum()) + 1));
                saveShowNums(showNums);
                return;
            }
        }
        // An app's first show adds a new record built by AppShowLimiter for this source's code,
        // rather than incrementing an existing one.
        showNums.add(AppShowLimiter.createShowNumBean(ext, code));
        saveShowNums(showNums);
    }

    public List<ADMediaBean> getFirstList() {
        return firstList;
    }

    public List<ADMediaBean> getSecondList() {
        return secondList;
    }

    public List<ADMediaBean> getThirdList() {
        return thirdList;
    }

    private List<ADMediaBean> toMediaList(List<String> appKeys, String adType, List<ShowNumBean> showNums) {
        List<ADMediaBean> list = new ArrayList<>();
        for (String appKey : appKeys) {
            // An app that AppShowLimiter reports at MAX_SHOW_NUM is left out; lists built earlier
            // keep it until the next rebuild.
            if (singleShow && AppShowLimiter.isShowNumReached(Collections.singletonList(appKey), showNums, MAX_SHOW_NUM)) {
                continue;
            }
            ADMediaBean bean = new ADMediaBean();
            bean.setAdType(adType);
            bean.setAppKey(appKey);
            // The path is derived from the key and not checked; a key a.b gives ICON_PATH/a.b.png.
            bean.setLocalImagePath(C.Path.ICON_PATH + "/" + appKey + ".png");
            list.add(bean);
        }
        return list;
    }

    private String showNumKey() {
        // For example, code "12" stores its counts under SHOW_NUM_12.
        return "SHOW_NUM_" + code;
    }

    private List<ShowNumBean> getShowNums() {
        // A missing entry gives a new empty list, which reportEvent may then fill and save.
        List<ShowNumBean> list = new Gson().fromJson(AdListCache.getInstance().getElistEntry(showNumKey()), new TypeToken<List<ShowNumBean>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private void saveShowNums(List<ShowNumBean> list) {
        AdListCache.getInstance().saveElistEntry(showNumKey(), new Gson().toJson(list));
    }
}
