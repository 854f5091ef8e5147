/*
 * Lazily creates one exit-screen, one corner and one bus-box source and routes preload,
 * display-JSON and event-report calls to them by a string code: "2" for the exit screen, "4" for
 * the corner, and "1000" for the bus box (display only). Unknown codes do nothing or yield an
 * empty string. The class also keeps a run history in AdListCache under one key: a JSON list of
 * AppBean entries, newest first, each pairing a package name with a launch time in milliseconds.
 * refresh loads the cache lists and then updates that history. getCachedPackages reads the history
 * back as the other installed packages that have run, and getNotCachedApps uses it to find the
 * installed ones that have not.
 */
package com.jalnoren.plugin.babybusad.source;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AppBean;
import com.jalnoren.plugin.babybusad.cache.AdListCache;
import com.jalnoren.plugin.babybusad.source.strategy.BusBoxSource;
import com.jalnoren.plugin.babybusad.source.strategy.CornerSource;
import com.jalnoren.plugin.babybusad.source.strategy.ExitScreenSource;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ExtendApkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述：广告数据管理类
 */
public class AdSourceManager {
    /**
     * Cache key under which saveRunRecord, saveRunList, updateRunRecord and getCachedPackages
     * store and read the run history JSON list.
     */
    private static final String runAppKey = "RUN_APP_ENJOY";
    /**
     * Packages for which checkRunRecord records nothing; filled once in the constructor and
     * matched by exact string equality against the current package name.
     */
    private String[] excludedPackages;

    /**
     * Size at which updateRunRecord drops the last entry after adding the newest one.
     */
    private static final int maxListSize = 22;
    public static final String sourceLabel = "本地巴士车盒子";

    private CornerSource cornerSource;
    private ExitScreenSource exitScreenSource;
    private BusBoxSource busBoxSource;

    private static AdSourceManager instance;

    private AdSourceManager() {
        excludedPackages = new String[]{"com.ralbetec.jalnoren.cookingpercussion", "com.ralbetec.jalnoren.different", "com.ralbetec.jalnoren.dj"
                , "com.ralbetec.jalnoren.different2", "com.ralbetec.jalnoren.findfriends", "com.ralbetec.jalnoren.clock"
                , "com.ralbetec.jalnoren.garbage", "com.ralbetec.jalnoren.moonexplorer", "com.ralbetec.jalnoren.logic"
                , "com.ralbetec.jalnoren.antonym", "com.ralbetec.jalnoren.bad2good", "com.ralbetec.jalnoren.movebubble"
                , "com.ralbetec.jalnoren.bridge", "com.ralbetec.jalnoren.postoffice", "com.ralbetec.jalnoren.songIII"
                , "com.ralbetec.jalnoren.qqfish", "com.ralbetec.jalnoren.circus", "com.ralbetec.jalnoren.occupation", "com.ralbetec.jalnoren.findfriendsII2"};
    }

    /**
     * 获取单例实例
     */
    public static AdSourceManager getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops a thread
        // that waited on the lock from creating a second instance.
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        // Without SD-card write access, neither the cache lists are loaded nor the run history
        // touched.
        if (!App.writeSDCard) {
            return;
        }
        // Loading comes before checkRunRecord, which reads the run history entry from this same
        // cache.
        AdListCache.getInstance().loadLists();
        checkRunRecord();
    }

    /**
     * Only codes "2" and "4" preload; the bus-box code "1000" and any other value are ignored
     * here, and each case creates its source on first use.
     */
    public void preloadSource(String code) {
        switch (code) {
            case "2":
                initExitScreenSource();
                exitScreenSource.prepareSources();
                break;
            case "4":
                initCornerSource();
                cornerSource.loadSource();
                break;
            default:
                break;
        }
    }

    /**
     * Same effect as preloadSource("2") without going through the code switch.
     */
    public void prepareExitScreen() {
        initExitScreenSource();
        exitScreenSource.prepareSources();
    }

    /**
     * The empty string is the result only for an unrecognised code; otherwise it is whatever the
     * chosen source's getDisplayJson returns.
     */
    public String getAdData(String code) {
        String adData = "";
        switch (code) {
            case "2":
                initExitScreenSource();
                adData = exitScreenSource.getDisplayJson();
                break;
            case "4":
                initCornerSource();
                adData = cornerSource.getDisplayJson();
                break;
            case "1000":
                initBusBoxSource();
                adData = busBoxSource.getDisplayJson();
                break;
            default:
                break;
        }
        return adData;
    }

    /**
     * Events are forwarded only for codes "2" and "4"; the bus-box code has no reporting branch.
     */
    public void reportData(String code, String behav, String ext) {
        switch (code) {
            case "2":
                initExitScreenSource();
                exitScreenSource.reportEvent(behav, ext);
                break;
            case "4":
                initCornerSource();
                cornerSource.reportEvent(behav, ext);
                break;
            default:
                break;
        }
    }

    /**
     * Each init method creates its source at most once per manager, so later preload, display and
     * report calls reuse the same object.
     */
    private void initBusBoxSource() {
        if (busBoxSource == null) {
            busBoxSource = new BusBoxSource();
        }
    }

    private void initCornerSource() {
        if (cornerSource == null) {
            cornerSource = new CornerSource();
        }
    }

    private void initExitScreenSource() {
        if (exitScreenSource == null) {
            exitScreenSource = new ExitScreenSource();
        }
    }

    /**
     * 记录app启动记录
     */
    private void saveRunRecord() {
        // Starts a fresh history holding only the current package, with the current time in
        // milliseconds as a decimal string; used when no history is stored yet.
        long time = System.currentTimeMillis();
        AppBean appBean = new AppBean();
        appBean.setAppKey(App.get().packName);
        appBean.setTime(time + "");
        List<AppBean> beanList = new ArrayList<>();
        beanList.add(appBean);
        Gson gson = new Gson();
        String json = gson.toJson(beanList);

        // Overwrites whatever is stored under the run key.
        AdListCache.getInstance().saveElistEntry(runAppKey, json);
    }

    /**
     * 校验记录启动app时间
     */
    private void checkRunRecord() {
        // Excluded packages return before any read or write of the history.
        for (String packageStr : excludedPackages) {
            if (App.get().packName.equals(packageStr)) {
                return;
            }
        }
        String json = AdListCache.getInstance().getElistEntry(runAppKey);
        // A missing or empty entry starts a one-item history; otherwise the stored list is
        // rewritten with this run at its head.
        if (TextUtils.isEmpty(json)) {
            saveRunRecord();
        } else {
            updateRunRecord(json);
        }
    }

    /**
     * Delegates to getCachedPackages on the singleton.
     */
    public List<String> getCachedAppList() {
        return getInstance().getCachedPackages();
    }

    /**
     * 获取未收集的应用
     *
     */
    public List<String> getNotCachedApps() {
        // Returns the installed packages from ExtendApkUtil minus those in the run history. With
        // no installed list the result is empty, and with no history the installed list object
        // itself is returned.
        List<String> notRecyclerList = new ArrayList<>();
        List<String> allList = ExtendApkUtil.getInstalledAppListWithJalnoren();
        if (allList == null || allList.isEmpty()) {
            return notRecyclerList;
        }
        List<String> recyclerList = getCachedPackages();
        if (recyclerList == null || recyclerList.isEmpty()) {
            return allList;
        }
        // Example: installed [a, b, c] with history [b] gives [a, c].
        for (String app : allList) {
            if (recyclerList.contains(app)) {
                continue;
            }
            notRecyclerList.add(app);
        }

        return notRecyclerList;
    }

    private void updateRunRecord(String json) {
        Gson gson = new Gson();
        // Parsed as a LinkedList so the new entry can be put at the front with addFirst.
        LinkedList<AppBean> linkedList = gson.fromJson(json, new TypeToken<LinkedList<AppBean>>() {
        }.getType());
        Iterator<AppBean> iterator = linkedList.iterator();
        while (iterator.hasNext()) {
            AppBean appBean = iterator.next();
            String appKey = appBean.getAppKey();
            // Drops entries with no package name, the current package's older entry and packages
            // no longer installed, so the current package appears once, at the head.
            if (TextUtils.isEmpty(appKey) || TextUtils.equals(appKey, App.get().packName) || !ApkUtil.isInstalled(appKey)) {
                iterator.remove();
            }
        }
        linkedList.addFirst(createRunBean());
        // Example: 21 kept entries plus the new one make 22, so the entry at index 21, the oldest,
        // is removed before saving.
        if (linkedList.size() == maxListSize) {
            linkedList.remove(maxListSize - 1);
        }
        saveRunList(linkedList);
    }

    /**
     * Same bean shape as saveRunRecord: the current package and the current time in milliseconds
     * as text.
     */
    private AppBean createRunBean() {
        AppBean bean = new AppBean();
        bean.setTime(System.currentTimeMillis() + "");
        bean.setAppKey(App.get().packName);
        return bean;
    }

    private void saveRunList(LinkedList<AppBean> linkedList) {
        Gson gson = new Gson();
        String json = gson.toJson(linkedList);
        AdListCache.getInstance().saveElistEntry(runAppKey, json);
    }

    public List<String> getCachedPackages() {
        // Returns history package names in stored order, newest first, skipping the current
        // package and any not installed; a missing or empty entry gives an empty list.
        Gson gson = new Gson();
        List<AppBean> beanList = gson.fromJson(AdListCache.getInstance().getElistEntry(runAppKey), new TypeToken<List<AppBean>>() {
        }.getType());
        List<String> appKeyList = new ArrayList<>();
        if (beanList == null || beanList.isEmpty()) {
            return appKeyList;
        }

        for (AppBean bean : beanList) {
            String appKey = bean.getAppKey();
            if (TextUtils.equals(App.get().packName, appKey)) {
                continue;
            }
            if (ApkUtil.isInstalled(appKey)) {
                appKeyList.add(appKey);
            }
        }
        return appKeyList;
    }
}
