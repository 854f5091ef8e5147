/*
 * Shows banners built by the Pao banner plugin, one per activity name. The first showBanner call
 * for an activity builds the plugin view, wraps it in an inflated root layout, attaches it on top
 * of the activity and stores it in the shared map. Later calls only turn showing back on, and make
 * the root visible once the ad reports that it has loaded. onBannerHidden marks the ad as not
 * shown and makes the root invisible, without removing its views here, so a later showBanner can
 * make it visible again.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.audio.AdPositionParams;
import com.jalnoren.plugin.admanager.audio.BannerVisibilityHelper;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.utils.BBLogUtil;

import java.util.List;
import java.util.Map;

/**
 * @description 类描述 Api4Pao Banner管理类
 */
public class PaoBannerManager extends BaseBannerManager {

    public PaoBannerManager(Map<String, BannerInfo> banners) {
        super(banners);
    }

    @Override
    public void showBanner(List<AdConfigItemBean> configs, int position, String activityName) {
        BannerInfo info = banners.get(activityName);
        // A missing entry means either a first call or an earlier attempt that returned before
        // registering the banner, so creation is simply tried again.
        if (info == null) {
            // 初始化Banner所有的View
            createBannerView(position, activityName);
        } else {
            View adView = info.bannerView;
            if (adView != null) {
                if (adView instanceof BaseBaseBanner) {
                    BaseBaseBanner baseBaseBanner = (BaseBaseBanner) adView;
                    baseBaseBanner.setAdIsShow(true);
                    // A loaded ad makes the root visible at once. An ad that has not loaded only
                    // gets setAdIsShow(true), and its root keeps its current visibility.
                    if (baseBaseBanner.getAdIsLoaded()) {
                        info.rootLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // bannerView stays null when the plugin view is not a BaseBaseBanner, so in that
                // case the root is shown right away.
                info.rootLayout.setVisibility(View.VISIBLE);
            }
            // This is logged on every repeat call, whether or not the banner became visible.
            BBLogUtil.ad("banner show error:added");
        }
    }

    @Override
    public void onBannerHidden(String activityName) {
        // The helper runs first. The local hide then runs only if the map still holds this
        // activity's info.
        BannerVisibilityHelper.hideBanner(banners, activityName);
        BannerInfo info = this.banners.get(activityName);

        if (info != null) {
            hideBannerView(info);
        }
    }

    private void hideBannerView(BannerInfo info) {
        if (info == null || info.rootLayout == null) {
            return;
        }
        //banner暂停刷新
        View adView = info.bannerView;
        // INVISIBLE, unlike the GONE used in BannerInfo.release, keeps the root in the layout, so
        // showBanner only has to switch its visibility back.
        if (adView != null) {
            if (adView instanceof BaseBaseBanner) {
                BaseBaseBanner baseBaseBanner = (BaseBaseBanner) adView;
                baseBaseBanner.setAdIsShow(false);
            }
        }
        //隐藏内容页
        info.rootLayout.setVisibility(View.INVISIBLE);
    }

    private void createBannerView(int position, String activityName) {
        // 获取当前激活的Activity
        Activity activity = App.get().getActivityByString(activityName);
        if (activity == null) {
            BBLogUtil.ad("banner show error:activity error");
            return;
        }

        // The listener is bound to this info before any field is set. On this path activityName
        // and position are never filled in.
        BannerInfo info = new BannerInfo();
        View adView = createPaoBannerView(info);
        // This return happens before banners.put, so it leaves no entry and the next showBanner
        // call tries again.
        if (adView == null) {
            BBLogUtil.ad("banner show error:adview is Empty");
            return;
        }
        // 初始化根布局
        info.rootLayout = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_int, null);
        if (adView instanceof BaseBaseBanner) {
            BaseBaseBanner baseBaseBanner = (BaseBaseBanner) adView;
            //保存activity名称
            baseBaseBanner.setActivityName(activityName);
            // An ad that has already loaded is shown immediately. Otherwise the root waits
            // invisible until a later showBanner call finds the ad loaded.
            if (baseBaseBanner.getAdIsLoaded()) {
                info.rootLayout.setVisibility(View.VISIBLE);
            } else {
                info.rootLayout.setVisibility(View.INVISIBLE);
            }
            info.bannerView = baseBaseBanner;
        }
        RelativeLayout rLContent = info.rootLayout.findViewById(R.id.admanager_fl_content);
        rLContent.addView(adView);
        //显示在activity最上层
        info.rootLayout.bringToFront();
        // The raw position is first mapped through BannerVisibilityHelper, and AdPositionParams
        // then turns the result into layout params.
        int pos = BannerVisibilityHelper.getPosition(position);
        activity.addContentView(info.rootLayout, AdPositionParams.getLayoutParams(pos));
        // bannerView is only ever assigned from a BaseBaseBanner above, so this cast always holds.
        // explore runs after the root is attached, and the info is registered last.
        if (info.bannerView != null) {
            ((BaseBaseBanner) info.bannerView).explore();
        }
        // 添加到集合
        banners.put(activityName, info);
    }

    /**
     * Each call creates a new listener bound to the given info.
     */
    private View createPaoBannerView(BannerInfo info) {
        return BannerManagerPao.INSTANCE.createBannerView(new BannerAdListener(info));
    }
}
