/*
 * Runs one ad group for several placement subclasses, each of which supplies only a log tag, an
 * image subfolder, a group code and an on/off switch. onDataReady keeps the group's server ads and
 * its two self-ad lists, and onAdsReady then processes them in that order. Static ads pass through
 * onStaticAdReady one at a time: each download, whether it succeeds or fails, calls
 * dispatchNextStaticAd, so images load strictly one after another. At read time, getAd scans the
 * cached ad JSON for the first ad that can be shown, and getAdJson falls back to the base class's
 * self-ad JSON when no ad qualifies. A closed switch turns every entry point into a no-op or an
 * empty string.
 */
package com.jalnoren.plugin.babybusad.data2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.cache.AdCacheStore;
import com.jalnoren.plugin.babybusad.support.AdAppHelper;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The loader of one ad group that shows the server's ads and self-ads (start-up, exit screen,
 * infix, corner, MV, video paster, banner, welcome insert, rest): while its switch is on it keeps
 * the group's ads and self-ads, downloads their images one after another, and hands on the first
 * ad that can be shown.
 */
abstract class MediaPlacementAd extends AdDataLoader {

    MediaPlacementAd(String logTag, String subDir, String group) {
        this.logTag = logTag;
        this.subDir = subDir;
        setAdGroup(group);
    }

    /**
     * The group's switch (ad switches of the ad manager)
     */
    abstract boolean isOpen();

    @Override
    public void onDataReady(DomesticDataBean data) {
        // With the switch off, the lists kept earlier are left as they were and nothing is
        // cleared.
        if (!isOpen()) {
            return;
        }
        cachedAds = copyValidAds(data.getAd());
        // Both self-ad lists go through the same age filter and differ only in their source:
        // "common" fills the all-age list and "algorithm" fills the one-age list.
        selfAdsAllAge = filterOneAgeAds(data.getCommon());
        selfAdsOneAge = filterOneAgeAds(data.getAlgorithm());
    }

    @Override
    public void onAdsReady() {
        if (!isOpen()) {
            return;
        }
        // Server ads are processed first, then the all-age self-ads, then the one-age self-ads.
        processCachedAds();
        processSelfAdsAllAge();
        processSelfAdsOneAge();
    }

    @Override
    public void onStaticAdReady(AdDetailBean bean) {
        // Both outcomes move on to the next static ad, so one broken image never stalls the queue;
        // onStart does nothing.
        downloadAdImage(bean, new DownloadCallback() {
            @Override
            public void onSuccess(AdDetailBean info, BaseDownloadInfo downloadInfo) {
                // Only a successful download records the ad's local update time, so a failed image
                // leaves that record unchanged.
                saveLocalUpdateTime(info);
                dispatchNextStaticAd();
            }

            @Override
            public void onStart(AdDetailBean info) {
            }

            @Override
            public void onFailed(AdDetailBean info, BaseDownloadInfo downloadInfo) {
                BBLogUtil.e(logTag, "图片下载失败 " + info.getId());
                dispatchNextStaticAd();
            }
        });
    }

    @Override
    public void endRequest() {
        super.endRequest();
        // The in-progress flag drops only after super.endRequest() has finished its own work.
        requestInProgress = false;
    }

    /**
     * The server's ad first, then the self-ads
     */
    @Override
    public String getAdJson() {
        // A closed switch returns "" even when ads are cached.
        if (!isOpen()) {
            return "";
        }
        AdDetailBean ad = getAd();
        // When no server ad qualifies, the result is the base class's JSON, which per the method
        // comment holds the self-ads.
        return ad != null ? toAdMediaJson(ad) : super.getAdJson();
    }

    /**
     * The first of the group's ads that is in its show time, has its image and is below its show
     * limit; null when there is none
     */
    public AdDetailBean getAd() {
        // The cached JSON is read again on every call, so the result follows the latest cache; an
        // empty cache gives an empty list and a null result.
        List<AdDetailBean> ads = cachedList(AdCacheStore.getInstance().getAdCache(adCacheKey));
        for (AdDetailBean ad : ads) {
            // A download-type ad is passed over once its package is installed, and the loop tries
            // the next ad. The package comes from getAppPackage, so the channel-specific key is
            // the one that is checked.
            if (isAdAvailable(ad) && isAdUsable(ad)
                    && (!BusinessAdUtil.isDownloadAction(ad.getOpenType()) || !ApkUtil.isInstalled(AdAppHelper.getAppPackage(ad)))) {
                return ad;
            }
        }
        return null;
    }

    /**
     * The ads and self-ads that can be shown now, as ADMediaBean items
     */
    List<ADMediaBean> getShowableMedia() {
        List<ADMediaBean> media = new ArrayList<>();
        // At most one server ad leads the list, and the qualifying self-ads follow it.
        AdDetailBean ad = getAd();
        if (ad != null) {
            media.add(toMediaBean(ad));
        }
        for (AdDetailBean self : cachedList(getCachedJson(commonCacheKey))) {
            // Self-ads are checked only for availability and for whether their app is installed;
            // the self-ad of any installed app is dropped, whatever its open type.
            if (isAdAvailable(self) && !ApkUtil.isInstalled(AdAppHelper.getAppPackage(self))) {
                media.add(toMediaBean(self));
            }
        }
        return media;
    }

    /**
     * A click on the group's ad or self-ad (key type_group_ident) counts one more show
     */
    public void updateShowNum(String key, String updateTime, String showNum) {
        // Counting is done entirely by the base class's self-ad counter.
        updateSelfAdShowNum(key, updateTime, showNum);
    }

    private static List<AdDetailBean> cachedList(String json) {
        // Empty or null JSON returns a fresh empty list without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<AdDetailBean> list = new Gson().fromJson(json, new TypeToken<List<AdDetailBean>>() {
        }.getType());
        // Gson yields null for the JSON text "null", so a new empty list is returned and callers
        // can iterate without a null check.
        return list == null ? new ArrayList<>() : list;
    }
}
