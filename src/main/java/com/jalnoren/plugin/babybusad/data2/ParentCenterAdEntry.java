/*
 * Loads, filters and serves ads for ad group "24", gated by the switch from
 * AdManagerPao.isParentEntryOpen(). onDataReady filters incoming data into cachedAds, and
 * onAdsReady hands them to the inherited processCachedAds. Each static ad passed to
 * onStaticAdReady has its image downloaded with a ParentCenterDownloadListener, which records
 * analytics and moves on to the next ad. Reading runs the other way: getAdJson takes the cached
 * JSON list for adCacheKey, keeps the first ad that passes the user-type, validity and usability
 * checks, and returns it serialized as an ADMediaBean.
 */
package com.jalnoren.plugin.babybusad.data2;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugin.babybusad.cache.AdCacheStore;
import com.jalnoren.plugin.babybusad.support.AdAppHelper;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ParentCenterAdEntry extends AdDataLoader {

    /**
     * logTag, subDir and the ad group are set here for the inherited loader code to use.
     */
    public ParentCenterAdEntry() {
        logTag = "家长中心活动入口";
        subDir = "pcactivity/";
        super.setAdGroup("24");
    }


    @Override
    public void onDataReady(DomesticDataBean domesticDataBean) {
        // When the switch is off, or the app is an international build on a domestic channel,
        // cachedAds is left as it was rather than cleared.
        if (!AdManagerPao.isParentEntryOpen()) {
            return;
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            //国内渠道屏蔽海外包
            return;
        }
        cachedAds = copyValidAds(domesticDataBean.getAd());
    }

    @Override
    public void onAdsReady() {
        // Only the switch is checked again here; the channel check in onDataReady is not repeated,
        // so whatever cachedAds holds is processed.
        if (!AdManagerPao.isParentEntryOpen()) {
            return;
        }
        processCachedAds();
    }

    @Override
    public void onStaticAdReady(AdDetailBean adDetailBean) {
        // A new listener is made for each ad, and both of its completion callbacks call
        // dispatchNextStaticAd, so a failed download still lets the next ad proceed.
        DownloadCallback downloadCallback = new ParentCenterDownloadListener(ParentCenterAdEntry.this);
        downloadAdImage(adDetailBean, downloadCallback);
    }

    @Override
    public boolean acceptAd(AdDetailBean adDetailBean) {
        // A null bean is rejected; otherwise the decision rests only on the pair of ad type and
        // userType.
        if (adDetailBean == null) {
            return false;
        }
        return BusinessAdUtil.isShowDGByUserType(adDetailBean.getAdType(), adDetailBean.userType);
    }

    @Override
    public String toAdMediaJson(AdDetailBean adDetailBean) {
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setIdent(adDetailBean.getIdent());
        adMediaBean.setShowNum(adDetailBean.getShowNum());
        adMediaBean.setAdType(adDetailBean.getAdType());
        adMediaBean.setMediaAge(adDetailBean.getMediaAge());
        adMediaBean.setVertiserId(adDetailBean.getVertiserId());
        adMediaBean.setAppKey(getChannelAppKey(adDetailBean));
        adMediaBean.setAppName(adDetailBean.getAppName());
        adMediaBean.setAppLink(adDetailBean.getOpenUrl());
        adMediaBean.setAppImagePath(getDisplayImage(adDetailBean));
        adMediaBean.setOpenType(adDetailBean.getOpenType());
        adMediaBean.setAdID(adDetailBean.getId());
        adMediaBean.setMediaType(adDetailBean.getMediaType());
        adMediaBean.setAppSize(adDetailBean.getAppSize());
        adMediaBean.setUpdateTime(adDetailBean.getUpdateTime());
        adMediaBean.setIsSystemBrowser(adDetailBean.getIsSystemBrowser());
        adMediaBean.setShowMark(adDetailBean.getShowMark());
        adMediaBean.setIsParentVerify(adDetailBean.getIsParentVerify());
        adMediaBean.setLocalImagePath(getLocalFilePath(adDetailBean));
        adMediaBean.isSelfProduct = adDetailBean.isSelfProduct;
        adMediaBean.userType = adDetailBean.userType;
        adMediaBean.setWebIsLandscape(adDetailBean.getWebIsLandscape());
        adMediaBean.setWebIsShareEntrance(adDetailBean.getWebIsShareEntrance());
        adMediaBean.setIsDirectDownload(adDetailBean.getIsDirectDownload());
        adMediaBean.setMiniProgramPath(adDetailBean.getMiniProgramPath());
        // Gson serializes the bean's fields, so the app key, display image and local path in the
        // JSON come from the loader's helpers rather than straight from adDetailBean.
        Gson gson = new Gson();
        String str = gson.toJson(adMediaBean);
        BBLogUtil.e(logTag, "str = " + str);
        return str;
    }

    @Override
    public String findValidAdJson(String jsonData) {
        // Ads are tested in list order and the first one passing all three checks wins; for [A
        // with a hidden user type, B valid and usable] the result is B's JSON, and if none pass
        // the result is the empty string.
        List<AdDetailBean> allAdList = new Gson().fromJson(jsonData, new TypeToken<List<AdDetailBean>>() {
        }.getType());
        for (AdDetailBean adBean : allAdList) {
            //判断是否显示
            if (!BusinessAdUtil.isShowDGByUserType(adBean.getAdType(), adBean.userType)) {
                continue;
            }

            //判断是否可用
            if (!AdAppHelper.isAdValid(adBean)) {
                continue;
            }

            //判断是否符合展示规则
            if (!isAdUsable(adBean)) {
                continue;
            }

            return toAdMediaJson(adBean);
        }

        return "";
    }

    @Override
    public void endRequest() {
        // requestInProgress is cleared only after the superclass's endRequest has returned.
        super.endRequest();
        requestInProgress = false;
    }

    @Override
    public String getPrivateData(String key) {
        // Empty or missing cache data returns the empty string without any attempt to parse it.
        String adDetail = AdCacheStore.getInstance().getData(key);
        String tempResult = "";
        if (!TextUtils.isEmpty(adDetail)) {
            tempResult = findValidAdJson(adDetail);
        }
        return tempResult;
    }

    @Override
    public String getAdJson() {
        String result = "";
        // The result is the empty string when the switch is off or when no cached ad qualifies.
        if (AdManagerPao.isParentEntryOpen()) {
            result = getPrivateData(adCacheKey);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return "";
    }

    final void reportAdShow(AdDetailBean detailBean) {
        // Only ad types accepted by BusinessAdUtil.isAd are recorded, with the open type as a
        // string and the ad id; the download listener calls this from onStart.
        if (BusinessAdUtil.isAd(detailBean.getAdType())) {
            AiolosAnalytics.get().recordEvent("4a488a42-3766-4d29-8757-658d00841dd5", BusinessAdUtil.getOpenTypeString(detailBean.getOpenType()), detailBean.getId());
        }
    }

    final void reportAdReady(AdDetailBean detailBean) {
        // Same filter and payload as reportAdShow but under a different event id; the download
        // listener calls this once an image download succeeds.
        if (BusinessAdUtil.isAd(detailBean.getAdType())) {
            AiolosAnalytics.get().recordEvent("1b98510d-6364-4798-b068-1dfe248c6b18", BusinessAdUtil.getOpenTypeString(detailBean.getOpenType()), detailBean.getId());
        }
    }
}
