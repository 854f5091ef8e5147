/*
 * Base class for the banner managers, which keep their banners in a map keyed by activity name. It
 * owns that shared map of BannerInfo objects and a default destroy that hides and releases an
 * activity's banner. The show and visibility hooks do nothing unless a subclass overrides them.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.audio.BannerVisibilityHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description About Banner Base Manager
 */
public class BaseBannerManager {

    protected Map<String, BannerInfo> banners;

    public BaseBannerManager(Map<String, BannerInfo> banners) {
        // A null map is replaced by an empty HashMap, so subclasses can use banners without null
        // checks. A map that is passed in is kept as the same object and shared.
        if (banners != null) {
            this.banners = banners;
        } else {
            this.banners = new HashMap<>();
        }
    }

    /**
     * 销毁Banner
     */
    public void destroyBanner(String activityName) {
        BannerInfo info = BannerVisibilityHelper.getBannerByActivity(banners, activityName);
        if (info == null) {
            return;
        }
        // The banner is hidden before it is released, while the info still holds its views. The
        // map entry is left in place.
        BannerVisibilityHelper.hideBanner(banners, activityName);
        info.release();
    }

    /**
     * 加载广告时：banner的显示隐藏状态
     */
    public void onBannerLoading(String activityName) {

    }

    /**
     * banner显示时：banner的显示隐藏状态
     */
    public void onBannerShown(String activityName) {

    }

    /**
     * banner隐藏时：banner的显示隐藏状态
     */
    public void onBannerHidden(String activityName) {

    }

    /**
     * 展示
     */
    public void showBanner(List<AdConfigItemBean> configs, int position, String activityName) {

    }
}
