/*
 * Caches four parent-center items in the cf.b key-chain file: an activity banner, a quantitative
 * table list, a use-log list and a weekly report. Each save turns its argument into a JSON string
 * with Gson and hands it to setKeyChain, which rewrites the whole file. Each get fetches the
 * string with getKeyChain and parses it back. An empty or missing string stands for no data, so
 * each getter returns null in that case, including before the base class has loaded the file.
 * INSTANCE is the only instance because the constructor is private.
 */
package com.jalnoren.plugin.parentcenter.cache;

import android.text.TextUtils;

import com.jalnoren.plugin.parentcenter.bean.ActivityBannerBean;
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean;
import com.jalnoren.plugin.parentcenter.bean.UseLogRecordBean;
import com.jalnoren.plugin.parentcenter.bean.WeeklyReportBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述 父母中心缓存类
 *
 */
public final class ParentCenterCache extends XmlKeyChainCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creating it runs the base constructor, which loads or creates cf.b in the cache directory
     * when the feature is enabled.
     */
    public static final ParentCenterCache INSTANCE = new ParentCenterCache();

    private ParentCenterCache() {
        super(CF_CACHE_FILE);
    }

    /**
     * 获取活动横幅信息
     */
    public final ActivityBannerBean getActivityBanner() {
        // When PatchProxy reports that a loaded patch handles this method, the patch's result is
        // returned and the code below is skipped; each other method here follows the same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], ActivityBannerBean.class);
        if (proxyResult.isSupported) {
            return (ActivityBannerBean) proxyResult.result;
        }
        String activityBanner = getKeyChain(ACTIVITY_BANNER_KEY, "");
        if (!TextUtils.isEmpty(activityBanner)) {
            Gson gson = new Gson();
            // A JsonSyntaxException from text that isn't valid JSON for ActivityBannerBean reaches
            // the caller.
            return gson.fromJson(activityBanner, ActivityBannerBean.class);
        }
        return null;
    }

    /**
     * 保存定量表字符串
     */
    public final void saveQuantitativeTable(List<QuantitativeTableBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "do(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null stores an empty string, so getQuantitativeTable then returns null; an empty list is
        // stored as "[]" and read back as an empty list.
        String quantitative = "";
        if (list != null) {
            Gson gson = new Gson();
            quantitative = gson.toJson(list);
        }
        setKeyChain(QUANTITATIVE_TABLE_KEY, quantitative);
    }

    /**
     * 获取定量表
     */
    public final List<QuantitativeTableBean> getQuantitativeTable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<QuantitativeTableBean> quantitativeList = null;
        // The TypeToken subclass carries the List element type, so Gson creates
        // QuantitativeTableBean objects instead of generic maps.
        Type type = new QuantitativeTableTypeToken().getType();
        String quantitative = getKeyChain(QUANTITATIVE_TABLE_KEY, "");
        if (!TextUtils.isEmpty(quantitative)) {
            Gson gson = new Gson();
            quantitativeList = gson.fromJson(quantitative, type);
        }
        return quantitativeList;
    }

    /**
     * Returns the stored use-log list, or null when nothing is cached or the base class isn't
     * loaded; saveUseLog writes the value it reads.
     */
    public final List<UseLogRecordBean> getUseLog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        String useLog = getKeyChain(USE_LOG_KEY, "");
        Type type = new UseLogTypeToken().getType();
        if (!TextUtils.isEmpty(useLog)) {
            Gson gson = new Gson();
            return gson.fromJson(useLog, type);
        } else {
            return null;
        }
    }

    public final void saveUseLog(List<UseLogRecordBean> logList) {
        if (PatchProxy.proxy(new Object[]{logList}, this, changeQuickRedirect, false, "if(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        String temp = "";
        // Unlike the other savers, an empty list is also stored as an empty string, so saving []
        // makes getUseLog return null rather than an empty list.
        if (logList != null && !logList.isEmpty()) {
            Gson gson = new Gson();
            temp = gson.toJson(logList);
        }
        setKeyChain(USE_LOG_KEY, temp);
    }

    /**
     * 获取缓存的周报内容
     */
    public final WeeklyReportBean getWeeklyReport() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], WeeklyReportBean.class);
        if (proxyResult.isSupported) {
            return (WeeklyReportBean) proxyResult.result;
        }
        String weeklyReportString = getKeyChain(WEEKLY_REPORT_KEY, "");
        if (!TextUtils.isEmpty(weeklyReportString)) {
            Gson gson = new Gson();
            return gson.fromJson(weeklyReportString, WeeklyReportBean.class);
        }
        return null;
    }

    /**
     * 保存周报内容
     */
    public final void saveWeeklyReport(WeeklyReportBean weeklyReportBean) {
        if (PatchProxy.proxy(new Object[]{weeklyReportBean}, this, changeQuickRedirect, false, "do(WeeklyReportBean)", new Class[]{WeeklyReportBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String weeklyReportString = "";
        // Null clears the entry: the empty string makes getWeeklyReport return null.
        if (weeklyReportBean != null) {
            Gson gson = new Gson();
            weeklyReportString = gson.toJson(weeklyReportBean);
        }
        setKeyChain(WEEKLY_REPORT_KEY, weeklyReportString);
    }

    /**
     * Works like saveWeeklyReport for the banner; null clears the stored value so
     * getActivityBanner returns null.
     */
    public final void saveActivityBanner(ActivityBannerBean activityBannerBean) {
        if (PatchProxy.proxy(new Object[]{activityBannerBean}, this, changeQuickRedirect, false, "do(ActivityBannerBean)", new Class[]{ActivityBannerBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String activityBanner = "";
        if (activityBannerBean != null) {
            Gson gson = new Gson();
            activityBanner = gson.toJson(activityBannerBean);
        }
        setKeyChain(ACTIVITY_BANNER_KEY, activityBanner);
    }

    static class QuantitativeTableTypeToken extends TypeToken<List<QuantitativeTableBean>> {
    }

    /**
     * Captures List<UseLogRecordBean> for Gson, as QuantitativeTableTypeToken does for its list.
     */
    static class UseLogTypeToken extends TypeToken<List<UseLogRecordBean>> {
    }
}
