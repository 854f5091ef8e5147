/*
 * Shows third-party banners, one per activity name, with optional close and VIP buttons.
 * showBanner builds a BannerInfo only when none is stored for the activity. It inflates the
 * layout, wires up the buttons, and then either attaches a CustomBanner plugin view at once (for
 * advertiser type "99") or hands the banner to the shared BannerAdManager, which attaches it
 * through a callback once an ad is shown. The loading, shown and hidden hooks drive that same
 * BannerAdManager through reset, release and stop. Closing goes through CloseBannerActivity,
 * unless the activity is gone; in that case the banner is hidden and removed from the map
 * directly.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;
import com.jalnoren.plugin.admanager.audio.BannerVisibilityHelper;
import com.jalnoren.plugin.admanager.banner.BannerAdManager;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ScreenUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * @description About ThirdAd Banner Manager
 */
public class ThirdAdBannerManager extends BaseBannerManager {

    /**
     * 关闭广告引导页（CloseBannerActivity）的请求码：它以 RESULT_OK 返回时关掉 Banner
     */
    public static final int CLOSE_BANNER_REQUEST = 8410;

    public ThirdAdBannerManager(Map<String, BannerInfo> banners) {
        super(banners);
    }

    @Override
    public void showBanner(List<AdConfigItemBean> configs, int position, String activityName) {
        BannerInfo info = banners.get(activityName);
        // Once an entry exists, even one whose ad never showed, further calls only log. Within
        // this class the entry is removed only by closeBanner.
        if (info == null) {
            // 初始化 Banner 所有的控件信息
            createBanner(configs, position, activityName);
        } else {
            BBLogUtil.ad("banner show error:added");
        }
    }

    @Override
    public void onBannerLoading(String activityName) {
        // Each of these hooks acts only when the helper finds a banner for the activity. The
        // BannerAdManager call itself does not take the info.
        BannerInfo info = BannerVisibilityHelper.getBannerByActivity(banners, activityName);
        if (info == null) {
            return;
        }
        BannerAdManager.INSTANCE.reset();
    }

    @Override
    public void onBannerShown(String activityName) {
        BannerInfo info = BannerVisibilityHelper.getBannerByActivity(banners, activityName);
        if (info == null) {
            return;
        }
        BannerAdManager.INSTANCE.release();
    }

    @Override
    public void onBannerHidden(String activityName) {
        BannerInfo info = BannerVisibilityHelper.getBannerByActivity(banners, activityName);
        if (info == null) {
            return;
        }
        // release empties and hides the views but keeps the map entry, so showBanner will not
        // rebuild the banner.
        info.release();
        BannerAdManager.INSTANCE.stop();
    }

    private void onCloseClick(BannerInfo info, View view) {
        // Repeated taps in quick succession are dropped before the click event is recorded.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        AnalysisManager.recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "点击");
        Activity activity = App.get().getActivityByString(info.activityName);
        // With no live activity there is nothing to start the close page from, so the banner is
        // closed directly.
        if (activity == null) {
            closeBanner(info.activityName);
            return;
        }
        activity.startActivityForResult(new Intent(activity, CloseBannerActivity.class), CLOSE_BANNER_REQUEST);
    }

    private void closeBanner(String activityName) {
        // The banner is hidden first and removed afterwards, while the entry is still in the map
        // handed to the helper. After removal, the next showBanner call builds a new banner.
        onBannerHidden(activityName);
        banners.remove(activityName);
    }

    /**
     * 点击VIP
     */
    private static void onVipButtonClick(BannerInfo info, View view) {
        AnalysisManager.recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
        // 8410 is the same value as CLOSE_BANNER_REQUEST. The banner's position is passed along
        // with it.
        VerifyPao.showVerify(7, 8410, "付费去广告", info.position);
    }


    private void createBanner(List<AdConfigItemBean> configs, int position, String activityName) {
        // 获取当前激活的Activity
        Activity activity = App.get().getActivityByString(activityName);
        // The activity check and the config check both come before the map insert, so these early
        // exits leave no entry and a later call can retry.
        if (activity == null) {
            BBLogUtil.ad("banner show error:activity error");
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "展示异常(activity error)");
            return;
        }
        if (CollectionUtil.isEmpty(configs)) {
            return;
        }
        // The entry is stored right after creation, before any view work. Any failure below still
        // leaves the entry, so repeat calls only log instead of retrying.
        BannerInfo info = new BannerInfo();
        // 添加到集合中
        banners.put(activityName, info);

        BannerAdManager.INSTANCE.updateConfigItems(configs);
        // Only the first config decides the advertiser type, while the full list goes to
        // BannerAdManager.
        AdConfigItemBean itemBean = configs.get(0);
        info.adType = itemBean.getAdvertiserType();
        info.activityName = activityName;
        info.position = position;

        // When ApkUtil.isDuerosApp() is true, a separate layout is inflated. Both layouts are
        // searched for the same view ids below.
        if (ApkUtil.isDuerosApp()) {
            info.rootLayout = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_for_dueros, null);
        } else {
            info.rootLayout = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner, null);
        }

        info.contentLayout = info.rootLayout.findViewById(R.id.adContentRl);

        // The buttons and the B3 container are set up before the content. Each one is null when
        // its conditions fail.
        info.closeView = createCloseButton(info, activity);
        info.vipView = createVipButton(info, activity);
        info.bannerB3Container = createB3Container(info);

        // A "99" ad tries the CustomBanner plugin first and falls back to the third-party path
        // when no view comes back. Its view is attached immediately rather than waiting for a
        // shown callback.
        if (info.isVipAd()) {
            View view = createCustomBannerView(itemBean, info);
            if (view == null) {
                showThirdAd(info, activity);
            } else {
                info.setContentView(view);
                info.addToActivity(activity);
            }
        } else {
            // 展示第三方广告
            showThirdAd(info, activity);
        }
    }

    private FrameLayout createB3Container(BannerInfo info) {
        if (info == null || info.rootLayout == null) {
            return null;
        }
        // The container is returned only in landscape, for ads that are not "99", and when B3
        // configs are present; otherwise the result is null.
        if (!ScreenUtil.isOrientationLandscape()) {
            return null;
        }
        if (info.isVipAd()) {
            return null;
        }
        if (CollectionUtil.isEmpty(BannerAdManager.INSTANCE.getConfigB3())) {
            return null;
        }
        FrameLayout frame = info.rootLayout.findViewById(R.id.bannerB3Fl);
        return frame;
    }

    /**
     * 关闭广告按钮
     */
    private View createCloseButton(BannerInfo info, Activity activity) {
        if (info == null || info.rootLayout == null || activity == null) {
            return null;
        }
        // With the switch off, no listener is attached and the close icon keeps whatever state the
        // layout gives it.
        if (!AdSwitchChecker.isAdManager4Enabled()) {
            BBLogUtil.ad("banner关闭按钮:关闭");
            return null;
        }
        BBLogUtil.ad("banner关闭按钮:开启");
        View closeView = info.rootLayout.findViewById(R.id.closeIv);
        if (closeView == null) {
            return null;
        }
        // The listener captures info, so the close flow reads its activityName at click time.
        closeView.setOnClickListener(v -> onCloseClick(info, v));
        return closeView;
    }

    /**
     * Vip按钮
     */
    private View createVipButton(BannerInfo info, Activity activity) {
        if (info == null || info.rootLayout == null || activity == null) {
            return null;
        }
        // There are four gates, checked in order: a pay plugin is present, the pay switch is open,
        // the ad is not "99", and the screen is not landscape with B3 configs.
        if (!PayPao.hasPayPlugin()) {
            BBLogUtil.ad("banner展示vip按钮？无支付插件");
            return null;
        }
        if (!PayUtil.INSTANCE.isPayOpen()) {
            BBLogUtil.ad("banner展示vip按钮？开关关闭");
            return null;
        }
        if (info.isVipAd()) {
            BBLogUtil.ad("banner展示vip按钮 ? 是直客，不展示");
            return null;
        }
        // 横屏且配置了bannerB3时，不展示vip按钮
        if (ScreenUtil.isOrientationLandscape() && CollectionUtil.isNoEmpty(BannerAdManager.INSTANCE.getConfigB3())) {
            BBLogUtil.ad("banner展示vip按钮 ? bannerB3列表不为空，不展示");
            return null;
        }
        ImageView vipIv = info.rootLayout.findViewById(R.id.vipIv);
        // For example, position 1 on a phone gives the vertical icon with arguments 129 and 150.
        // On a tablet, or with position 2, it gives the wide icon with 177, 150 and 15.
        if (isPortrait(info.position) && !UIUtil.isTablet()) {
            vipIv.setImageResource(R.mipmap.ic_close_ad_v);
            LayoutUtil.adapterView4RL(vipIv, 129f, 150f, 0f, 0f, 0f, 0f);
        } else {
            vipIv.setImageResource(R.mipmap.ic_close_ad);
            LayoutUtil.adapterView4RL(vipIv, 177f, 150f, 15f, 0f, 0f, 0f);
        }
        vipIv.setOnClickListener(v -> onVipButtonClick(info, v));
        return vipIv;
    }

    /**
     * 自定义Banner
     */
    private View createCustomBannerView(AdConfigItemBean itemBean, BannerInfo info) {
        // The plugin is looked up by name and cast to IBanner. A null result makes the caller fall
        // back to showThirdAd.
        IBanner banner = (IBanner) PluginUtil.INSTANCE.getPlugin("CustomBanner");
        if (banner == null) {
            BBLogUtil.ad("banner show error:CustomBanner=" + itemBean.getAdvertiserType());
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "展示异常(CustomBanner=" + itemBean.getAdvertiserType() + ")");
            return null;
        }
        // Of all these callbacks, only onExposureDG does anything: it hands the info to
        // BannerVisibilityHelper.showBannerViews.
        return banner.createBannerView(itemBean, new IBannerCallback() {
            @Override
            public void onCreate(String code) {
            }

            @Override
            public void onExposure(String code, AdConfigItemBean itemBean) {
            }

            @Override
            public void onRequest(String code, AdConfigItemBean itemBean) {
            }

            @Override
            public void onAdLoaded(String code) {
            }

            @Override
            public void onLeaveApp(String code) {
            }

            @Override
            public void onClick(String code, AdConfigItemBean itemBean) {
            }

            @Override
            public void onError(String code, AdConfigItemBean itemBean) {
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onErrorDG(String code) {
            }

            @Override
            public void onExposureDG() {
                BannerVisibilityHelper.showBannerViews(info);
            }

            @Override
            public void onDismiss(String code) {
            }
        });
    }

    /**
     * 显示第三方广告
     */
    private void showThirdAd(final BannerInfo info, Activity activity) {
        if (info == null || activity == null) {
            return;
        }
        // A missing ThirdAdShower plugin is only logged and counted. The map entry stays, so this
        // banner is not retried.
        if (PluginUtil.INSTANCE.getPlugin("ThirdAdShower") == null) {
            BBLogUtil.ad("createBannerView，ThirdAdShower 插件不存在");
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "展示异常(ThirdAdShower)");
        } else {
            // The singleton is given the banner, the activity name and the shown callback before
            // start, so start has to come last.
            BannerAdManager.INSTANCE.setBannerView(info);
            BannerAdManager.INSTANCE.setActivityName(info.activityName);
            BannerAdManager.INSTANCE.setOnShownCallback(new Function0<Unit >() {
                @Override
                public Unit invoke() {
                    // Attaching waits until the ad is shown. The parent check in addToActivity
                    // stops repeated callbacks from adding the layout twice.
                    info.addToActivity(activity);
                    return null;
                }
            });
            BannerAdManager.INSTANCE.start();
        }
    }

    /**
     * 是否竖向样式
     */
    private boolean isPortrait(int position) {
        // Position 0 follows App.isScreenVertical and position 1 always counts as portrait. Any
        // other value counts as not portrait.
        if (position == 0) {
            return App.get().isScreenVertical;
        } else if (position == 1) {
            return true;
        }
        return false;
    }
}
