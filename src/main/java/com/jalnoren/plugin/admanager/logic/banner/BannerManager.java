/*
 * Keeps two persisted lists of banner ad configs: a gray list of per-ad counters, and a black list
 * of ads that passed a limit, each stored with the time it was added. loadFromFile reads both JSON
 * files under the prevent path. Each parse step passes its result to a save step, which swaps the
 * singleton's field, rewrites the file and logs the JSON. The check methods all go through
 * applyLimit, which skips blacklisted ads, finds or creates the gray entry, lets a callback update
 * and judge it, and moves the ad to the black list once a limit is passed. getExpiredBeans
 * releases black-list entries older than ten minutes.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.C;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.ExtendBBFileUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Banner 管理器
 * <p>
 * 管理黑名单，灰名单
 */
public class BannerManager {

    /**
     * Stored boolean key that is read once in the constructor to seed preventBanner, so later
     * changes to the stored value are not seen by the existing singleton.
     */
    public static final String PREVENT_BANNER_KEY = "SP_DEBUG_KEY_PREVENT_BANNER";
    public boolean preventBanner;

    private BannerManager() {
        preventBanner = SpUtil.getBoolean(PREVENT_BANNER_KEY, false);
    }

    public static BannerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * ensures that only one instance is ever built.
     */
    private static final class SingletonHolder {
        private static final BannerManager INSTANCE = new BannerManager();
    }

    /**
     * saveGrayList replaces this whole list, so a reference taken earlier from getGrayList keeps
     * pointing at the previous list; being copy-on-write, the list can be iterated while other
     * threads add or remove entries.
     */
    private List<GrayBannerBean> grayList = new CopyOnWriteArrayList<>();

    public static final String GREY_LIST_FILE = "grey_list.txt";

    public static String getPreventPath() {
        return C.Path.SELF_BANNER_PREVENT_PATH;
    }

    public static List<GrayBannerBean> getGrayList() {
        return getInstance().grayList;
    }

    private List<BlackBannerBean> blackList = new CopyOnWriteArrayList<>();

    public static final String BLACK_LIST_FILE = "black_list.txt";

    /**
     * Matches with AdConfigItemBean.isEqual rather than by identity and skips null entries; an
     * empty or null list, or a null config, gives false.
     */
    public boolean isInBlackList(List<BlackBannerBean> blackBannerBeanList, AdConfigItemBean adConfigItemBean) {
        if (CollectionUtil.isEmpty(blackBannerBeanList)) {
            return false;
        }

        if (adConfigItemBean == null) {
            return false;
        }

        boolean isInList = false;
        for (BlackBannerBean blackBannerBean : blackBannerBeanList) {
            if (blackBannerBean == null) {
                continue;
            }

            if (AdConfigItemBean.isEqual(blackBannerBean.getAdConfigItemBean(), adConfigItemBean)) {
                isInList = true;
                break;
            }
        }
        return isInList;
    }

    public static List<BlackBannerBean> getBlackList() {
        return getInstance().blackList;
    }

    /**
     * Both files are read before either is parsed; an empty result for a file ends with an empty
     * list being stored and written back.
     */
    public void loadFromFile() {
        String grayListData = ExtendBBFileUtil.getData(getPreventPath() + GREY_LIST_FILE);
        String blackListData = ExtendBBFileUtil.getData(getPreventPath() + BLACK_LIST_FILE);
        parseGrayList(grayListData);
        parseBlackList(blackListData);
    }

    /**
     * Malformed JSON is only printed and leaves the list null, so saveGrayList still runs and
     * replaces the current list and its file with an empty one.
     */
    public static void parseGrayList(String grayListData) {
        List<GrayBannerBean> grayBannerBeans = null;
        if (!TextUtils.isEmpty(grayListData)) {
            try {
                // The type token asks Gson for a CopyOnWriteArrayList, so a loaded list supports
                // the same concurrent add and remove as the default field.
                grayBannerBeans = new Gson().fromJson(grayListData, new TypeToken<CopyOnWriteArrayList<GrayBannerBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        getInstance().saveGrayList(grayBannerBeans);
    }


    /**
     * Same flow as parseGrayList: empty input or a JSON syntax error ends with an empty black list
     * being stored and saved.
     */
    public static void parseBlackList(String blackListData) {
        List<BlackBannerBean> blackBannerBeans = null;
        if (!TextUtils.isEmpty(blackListData)) {
            try {
                blackBannerBeans = new Gson().fromJson(blackListData, new TypeToken<CopyOnWriteArrayList<BlackBannerBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        getInstance().saveBlackList(blackBannerBeans);
    }

    /**
     * Turns null or empty input into a fresh copy-on-write list so the field is never null, then
     * persists the JSON under the prevent path and logs it.
     */
    private void saveBlackList(List<BlackBannerBean> blackBannerBeans) {
        if (CollectionUtil.isEmpty(blackBannerBeans)) {
            blackBannerBeans = new CopyOnWriteArrayList<>();
        }

        getInstance().blackList = blackBannerBeans;
        String json = new Gson().toJson(blackBannerBeans);
        ExtendBBFileUtil.saveData(json, getPreventPath(), BLACK_LIST_FILE);
        BBLogUtil.ad("banner瀑布流,黑名单信息：" + json);
    }

    /**
     * Unlike saveBlackList, this method is synchronized on the singleton, so concurrent gray-list
     * saves do not interleave their field swaps and file writes.
     */
    private synchronized void saveGrayList(List<GrayBannerBean> grayBannerBeans) {
        if (CollectionUtil.isEmpty(grayBannerBeans)) {
            grayBannerBeans = new CopyOnWriteArrayList<>();
        }
        getInstance().grayList = grayBannerBeans;
        String json = new Gson().toJson(grayBannerBeans);
        ExtendBBFileUtil.saveData(json, getPreventPath(), GREY_LIST_FILE);
        BBLogUtil.ad("banner瀑布流,灰名单信息：" + json);
    }

    /**
     * Returns true when the ad is already blacklisted or the callback says its limit is passed.
     * Example: an ad with no gray entry gets a new one before the callback counts it; if checkBean
     * then returns true, the ad is blacklisted, onLimitReached fires only if it was newly added,
     * and the gray entry is dropped so counting restarts after the ad is released.
     */
    public boolean applyLimit(String id, AdConfigItemBean adConfigItemBean, BannerLimitCallback callback) {
        if (adConfigItemBean == null || callback == null) {
            return false;
        }
        List<BlackBannerBean> blackBannerBeans = getBlackList();
        if (isInBlackList(blackBannerBeans, adConfigItemBean)) {
            BBLogUtil.ad("已在黑名单中，广告：" + id);
            return true;
        }

        List<GrayBannerBean> grayBannerBeans = getGrayList();
        GrayBannerBean grayBannerBean = findGrayBean(grayBannerBeans, adConfigItemBean);
        if (grayBannerBean == null) {
            grayBannerBean = new GrayBannerBean(adConfigItemBean);
            // Appending to the live field list makes the new entry visible to other callers even
            // before the save below.
            grayBannerBeans.add(grayBannerBean);
        }
        boolean overLimit = callback.checkBean(grayBannerBean);
        if (overLimit) {
            boolean added = addToBlackList(adConfigItemBean);
            if (added) {
                callback.onLimitReached(id);
            }
            grayBannerBeans.remove(grayBannerBean);
        }
        // The gray list is saved on every call that gets this far, whether or not the limit was
        // reached.
        saveGrayList(grayBannerBeans);

        return overLimit;
    }

    public Boolean checkRequestLimit(String id, AdConfigItemBean adConfigItemBean) {
        // Counts one request on the gray entry; a passed limit blacklists the ad, logs it and
        // records an analytics event.
        return applyLimit(id, adConfigItemBean, new BannerLimitCallback() {
            @Override
            public boolean checkBean(GrayBannerBean grayBannerBean) {
                return grayBannerBean.handleRequestTimes();
            }

            @Override
            public void onLimitReached(String adId) {
                BBLogUtil.ad("请求频率已达限制，加入黑名单，广告：" + adId);
                AiolosAnalytics.get().recordEvent("LEED6CF08_5183_44F5_95FE_DD682320FB3A", "请求量过多", adId);
            }
        });
    }

    /**
     * 检查 banner 广告累计点击次数
     *
     * @param id              广告 id
     * @param adConfigItemBean 广告相关参数
     * @return 是否已达限制
     */
    public Boolean checkShowLimit(String id, AdConfigItemBean adConfigItemBean) {
        // The callback counts clicks through handleClickTimes; reaching the limit logs the ad and
        // records the click-count analytics event.
        return applyLimit(id, adConfigItemBean, new BannerLimitCallback() {
            @Override
            public boolean checkBean(GrayBannerBean grayBannerBean) {
                return grayBannerBean.handleClickTimes();
            }

            @Override
            public void onLimitReached(String adId) {
                BBLogUtil.ad("展示时累计被点击已达限制，加入黑名单，广告：" + adId);
                AiolosAnalytics.get().recordEvent("LEED6CF08_5183_44F5_95FE_DD682320FB3A", "点击量过多", adId);
            }
        });
    }

    /**
     * Returns true only when the ad was not already present; an empty black list is replaced by a
     * new list that saveBlackList then installs as the field, while a non-empty list gets the new
     * entry appended in place.
     */
    private boolean addToBlackList(AdConfigItemBean adConfigItemBean) {
        if (adConfigItemBean == null) {
            return false;
        }
        List<BlackBannerBean> blackBannerBeans = getBlackList();
        if (CollectionUtil.isEmpty(blackBannerBeans)) {
            blackBannerBeans = new CopyOnWriteArrayList<>();
        }
        BlackBannerBean blackBannerBean = null;
        for (BlackBannerBean bean : blackBannerBeans) {
            if (bean == null) {
                continue;
            }
            if (AdConfigItemBean.isEqual(bean.getAdConfigItemBean(), adConfigItemBean)) {
                blackBannerBean = bean;
                break;
            }
        }
        if (blackBannerBean == null) {
            blackBannerBeans.add(new BlackBannerBean(System.currentTimeMillis(), adConfigItemBean));
            saveBlackList(blackBannerBeans);
            return true;
        }
        return false;
    }

    /**
     * Returns the first entry whose config isEqual to the given one, or null for an empty list, a
     * null config or no match.
     */
    public GrayBannerBean findGrayBean(List<GrayBannerBean> grayBannerBeans, AdConfigItemBean adConfigItemBean) {
        if (CollectionUtil.isEmpty(grayBannerBeans)) {
            return null;
        }
        if (adConfigItemBean == null) {
            return null;
        }
        GrayBannerBean grayBannerBean = null;
        for (GrayBannerBean bean : grayBannerBeans) {
            if (bean == null) {
                continue;
            }
            if (AdConfigItemBean.isEqual(bean.getAdConfigItemBean(), adConfigItemBean)) {
                grayBannerBean = bean;
                break;
            }
        }
        return grayBannerBean;
    }

    /**
     * Only updates an existing gray entry, since an ad that never went through applyLimit has
     * none; the list is saved either way.
     */
    public void recordShow(AdConfigItemBean adConfigItemBean) {
        if (adConfigItemBean == null) {
            return;
        }
        List<GrayBannerBean> grayBannerBeanList = getGrayList();
        GrayBannerBean grayBannerBean = findGrayBean(grayBannerBeanList, adConfigItemBean);
        if (grayBannerBean != null) {
            grayBannerBean.handleShow();
        }
        saveGrayList(grayBannerBeanList);
    }

    public List<AdConfigItemBean> getExpiredBeans() {
        List<AdConfigItemBean> expiredAdConfigItemBeans = new ArrayList<>();
        List<BlackBannerBean> blackBannerBeans = getBlackList();
        if (CollectionUtil.isEmpty(blackBannerBeans)) {
            return expiredAdConfigItemBeans;
        }

        // 在黑名单中超过 10 分钟的移出黑名单
        long now = System.currentTimeMillis();
        // Entries are removed from the live list during the loop; the copy-on-write iterator walks
        // a snapshot, so this does not throw.
        for (BlackBannerBean bean : blackBannerBeans) {
            // Example: an entry added 11 minutes ago gives 660000 ms, above the 600000 ms bound,
            // and is released; one added exactly 10 minutes ago stays.
            if ((now - bean.getAddTime()) > TimeUnit.MINUTES.toMillis(10L)) {
                blackBannerBeans.remove(bean);
                expiredAdConfigItemBeans.add(bean.getAdConfigItemBean());
            }
        }
        // The list is saved even when no entry expired.
        saveBlackList(blackBannerBeans);

        return expiredAdConfigItemBeans;
    }

    public Boolean checkFailLimit(String id, AdConfigItemBean adConfigItemBean) {
        // Counts one failed request; handleFailRequestTimes decides whether the failure limit has
        // been passed.
        return applyLimit(id, adConfigItemBean, new BannerLimitCallback() {
            @Override
            public boolean checkBean(GrayBannerBean grayBannerBean) {
                return grayBannerBean.handleFailRequestTimes();
            }

            @Override
            public void onLimitReached(String adId) {
                BBLogUtil.ad("连续请求失败已达限制，加入黑名单。广告：" + adId);
                AiolosAnalytics.get().recordEvent("LEED6CF08_5183_44F5_95FE_DD682320FB3A", "请求失败量过多", adId);
            }
        });
    }

    /**
     * checkBean both updates and judges the gray entry, returning true when the limit is passed;
     * onLimitReached is called only after the ad has been newly blacklisted.
     */
    public interface BannerLimitCallback {
        boolean checkBean(GrayBannerBean grayBean);

        void onLimitReached(String id);
    }

}
