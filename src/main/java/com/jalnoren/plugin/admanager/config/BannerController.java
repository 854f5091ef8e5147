/*
 * Decides whether banner ads may be shown, filters ad config lists down to entries that an ad
 * plugin can serve, and drives one shared banner manager. filterBanners and buildBannerConfig with
 * filterBannerConfigs prepare the lists. show builds a PaoBannerManager for the international
 * build or a ThirdAdBannerManager otherwise, and hands it the shared bannerViews map keyed by
 * position. hide, release and releaseAll post their work to the UI thread and notify the current
 * manager, while onPause and onResume forward lifecycle calls to the view stored for a position.
 * The single instance is reached through getInstance.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugins.interfaces.IAdRequest;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ThirdAdUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;
import com.jalnoren.plugin.admanager.banner.AdManager;
import com.jalnoren.plugin.admanager.banner.AliveDayManager;
import com.jalnoren.plugin.admanager.logic.banner.BannerInfo;
import com.jalnoren.plugin.admanager.logic.banner.BaseBannerManager;
import com.jalnoren.plugin.admanager.logic.banner.PaoBannerManager;
import com.jalnoren.plugin.admanager.logic.banner.ThirdAdBannerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Banner广告启动控制
 */
public class BannerController {

    /**
     * Banner展示者
     */
    private BaseBannerManager bannerShower;

    /**
     * Banner View集合
     */
    private Map<String, BannerInfo> bannerViews = new HashMap<>();

    /**
     * Private so that only the holder class creates the instance.
     */
    private BannerController() {
    }

    /**
     * The JVM initialises BannerControllerHolder on first use, so the instance is created once and
     * lazily, under class-initialisation locking.
     */
    public static BannerController getInstance() {
        return BannerControllerHolder.instance;
    }

    /**
     * 过滤掉无法展示的banner
     */
    public List<AdConfigItemBean> filterBanners(List<AdConfigItemBean> list) {
        // Null input returns null, but input with no usable entry returns an empty list, so
        // callers must handle both. Null elements are skipped, and each element is changed in
        // place: its position is set to "17" whether or not it is kept.
        BBLogUtil.ad("检查banner列表开始");
        if (list == null) {
            BBLogUtil.ad("banner列表为空");
            return null;
        }
        BBLogUtil.ad("banner列表共" + list.size() + "个");
        List<AdConfigItemBean> indexs = new ArrayList();
        for (AdConfigItemBean adConfigItemBean : list) {
            if (adConfigItemBean != null) {
                adConfigItemBean.setAdPosition("17");
                // Entries whose type maps to the "CustomBanner" plugin are judged by that plugin's
                // checkBanner. All others are kept when ThirdAdUtil finds an ad implementation,
                // and only those get banner type 0.
                String pluginName = ThirdAdUtil.Companion.getPluginNameByAdType(adConfigItemBean.getAdvertiserType());
                if (TextUtils.equals(pluginName, "CustomBanner")) {
                    IBanner customBanner = (IBanner) PluginUtil.INSTANCE.getPlugin(pluginName);
                    if (customBanner != null && customBanner.checkBanner(adConfigItemBean)) {
                        indexs.add(adConfigItemBean);
                    } else {
                        // Only this branch logs a rejection; entries dropped by the other branch
                        // are skipped silently.
                        BBLogUtil.ad("有个banner无对应广告：直客 CustomBanner");
                    }
                } else {
                    if (ThirdAdUtil.Companion.getAdImpl(adConfigItemBean) != null) {
                        adConfigItemBean.setBannerType(0);
                        indexs.add(adConfigItemBean);
                    }
                }
            }
        }
        BBLogUtil.ad("检查banner列表结束，可用banner有" + indexs.size() + "个");
        return indexs;
    }

    /**
     * 构建B1与B2的数据
     */
    public AdConfigItemBean buildBannerConfig(List<AdConfigItemBean> B1List, List<AdConfigItemBean> B2List) {
        // Null comes back only when B2List is null or empty; a null or empty B1List still gives a
        // config with an empty B1 list. Example: two B1 entries of which one is supported, and
        // three supported B2 entries, give a bean of type 1 with one B1 entry at position "30" and
        // three B2 entries at position "31".
        if (CollectionUtil.isEmpty(B2List)) {
            BBLogUtil.ad("bannerB2 list is null");
            return null;
        }

        AdConfigItemBean adConfigBean = new AdConfigItemBean();
        adConfigBean.setBannerType(1);

        ArrayList<AdConfigItemBean> B1FilterList = filterBannerConfigs("30", B1List);
        adConfigBean.setBannerB1ConfigList(B1FilterList);

        ArrayList<AdConfigItemBean> B2FilterList = filterBannerConfigs("31", B2List);
        adConfigBean.setBannerB2ConfigList(B2FilterList);

        return adConfigBean;
    }

    /**
     * 根据广告插件接口，过滤banner的广告内容
     *
     * @param bannerType B1、B2
     */
    public ArrayList<AdConfigItemBean> filterBannerConfigs(String bannerType, List<AdConfigItemBean> list) {
        // Always returns a new, non-null list. Every non-null entry first gets position "17" for
        // the plugin check. Supported entries are then overwritten with the given bannerType
        // string as their position and with banner type 1, while unsupported ones keep "17".
        ArrayList<AdConfigItemBean> bannerList = new ArrayList<>();

        if (list == null || list.isEmpty()) {
            return bannerList;
        }

        for (AdConfigItemBean adConfigItemBean : list) {
            if (adConfigItemBean != null) {
                adConfigItemBean.setAdPosition("17");
                String pluginName = ThirdAdUtil.Companion.getPluginNameByAdType(adConfigItemBean.getAdvertiserType());
                IAdRequest adRequest = (IAdRequest) PluginUtil.INSTANCE.getPlugin(pluginName);
                if (adRequest != null && adRequest.isAdSupport(adConfigItemBean)) {
                    adConfigItemBean.setBannerType(1);
                    adConfigItemBean.setAdPosition(bannerType);
                    bannerList.add(adConfigItemBean);
                }
            }
        }
        return bannerList;
    }

    /**
     * 展示Banner
     */
    public void show(List<AdConfigItemBean> list, int location, String position) {
        // Empty data only reports an analytics event: nothing is shown and the earlier manager
        // stays in place. Otherwise each call replaces bannerShower with a new manager over the
        // same map, so later hide, release and lifecycle calls reach only the most recent manager.
        if (list == null || list.isEmpty()) {
            BBLogUtil.ad("banner show error:data error");
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE",
                    "展示异常(数据异常)");
        } else {
            if (ApkUtil.isInternationalApp()) {
                bannerShower = new PaoBannerManager(bannerViews);
            } else {
                bannerShower = new ThirdAdBannerManager(bannerViews);
            }
            bannerShower.showBanner(list, location, position);
        }
    }

    /**
     * 隐藏指定的Banner广告
     */
    public void hide(final String position) {
        // Posted to the UI thread because destroying a banner touches views; the map is changed in
        // that same task, so map edits stay on one thread. Reporting it hidden stops its requests.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (bannerShower != null) {
                    bannerShower.destroyBanner(position);
                    bannerShower.onBannerHidden(position);
                }
                bannerViews.remove(position);
            }
        });
    }

    /**
     * Does nothing while the map is empty. The view's onPause runs only when the stored view is a
     * BaseBaseBanner. The manager is notified whenever the map has any entry, even if this
     * position is absent.
     */
    public void onPause(String position) {
        if (bannerViews != null && bannerViews.size() > 0) {
            BannerInfo bannerInfo = bannerViews.get(position);
            if (bannerInfo != null) {
                View bannerView = bannerInfo.bannerView;
                if (bannerView != null && bannerView instanceof BaseBaseBanner) {
                    BaseBaseBanner baseBaseBanner = (BaseBaseBanner) bannerView;
                    baseBaseBanner.onPause();
                }
            }
            if (bannerShower != null) {
                bannerShower.onBannerShown(position);
            }
        }
    }

    /**
     * Mirrors onPause with the same guards, but resumes the view and reports the position to the
     * manager as loading.
     */
    public void onResume(String position) {
        if (bannerViews != null && bannerViews.size() > 0) {
            BannerInfo bannerInfo = bannerViews.get(position);
            if (bannerInfo != null) {
                View bannerView = bannerInfo.bannerView;
                if (bannerView != null && bannerView instanceof BaseBaseBanner) {
                    BaseBaseBanner baseBaseBanner = (BaseBaseBanner) bannerView;
                    baseBaseBanner.onResume();
                }
            }
            if (bannerShower != null) {
                bannerShower.onBannerLoading(position);
            }
        }
    }

    /**
     * Unlike hide, this does not destroy the banner; the manager is only told that the position is
     * hidden.
     */
    public void release(final String position) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (bannerShower != null) {
                    bannerShower.onBannerHidden(position);
                }

                // 国际版保留banner记录，仅国内版移除
                if (ApkUtil.isInternationalApp()) {
                    return;
                }
                bannerViews.remove(position);
            }
        });
    }

    public void releaseAll() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Notifies the manager of every position still in the map; with no manager yet,
                // the loop only walks the keys. The map is cleared only in the domestic build.
                Iterator iter = bannerViews.keySet().iterator();
                while (iter.hasNext()) {
                    String position = (String) iter.next();
                    if (bannerShower != null) {
                        bannerShower.onBannerHidden(position);
                    }
                }
                if (ApkUtil.isInternationalApp()) {
                    return;
                }
                bannerViews.clear();
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first one that fails returns false: domestic channel of
     * the international app, paid user, the master switch (skipped when the NO_BANNER_STATE
     * metadata flag is true), then the checks for each build.
     */
    public boolean checkBanner() {
        //非中文的国内渠道，不展示广告
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            LogUtil.ad().log("checkBanner:国内渠道非中文");
            return false;
        }
        if (BBPayHelper.INSTANCE.isPaid()) {
            LogUtil.ad().log("checkBanner:已付费");
            return false;
        }
        if (!App.get().METADATA.getBoolean("NO_BANNER_STATE")) {
            if (!AdSwitchChecker.isThirdAdBannerEnabled()) {
                LogUtil.ad().log("checkBanner:总开关关闭");
                return false;
            }
        }
        if (ApkUtil.isInternationalApp()) {
            // In the international build, an allowed purchase state blocks banners, and a loaded
            // cached ad is required.
            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            }
            if (!BannerManagerPao.INSTANCE.isInternationalAdLoad()) {
                LogUtil.ad().log("checkBanner:没有缓存广告");
                return false;
            }
        } else {
            if (!AliveDayManager.INSTANCE.allowBanner()) {
                LogUtil.ad().log("checkBanner:未达到活跃天数限制，不能展示banner");
                return false;
            }
            if (!BusinessAdUtil.isRightNet4ThirdAd()) {
                LogUtil.ad().log("checkBanner:网络状态不匹配");
                return false;
            }
            //判断后台是否有直客广告或者框架是否集成了直客广告
            String adData = BBAdSystemPao.getADData("17");
            // Gson returns null when adData is null, and the null check below covers that case.
            ADMediaBean adMediaBean = new Gson().fromJson(adData, ADMediaBean.class);
            if (adMediaBean != null && BusinessAdUtil.isAd(adMediaBean.getAdType()) && BannerManagerPao.INSTANCE.getPlugin() != null) {
                LogUtil.ad().log("checkBanner:有直客广告");
                return true;
            }

            //判断是否匹配第三方广告
            List<AdConfigItemBean> adConfigList = AdManager.getInstance().getBannerAdList();
            if (adConfigList == null || adConfigList.isEmpty()) {
                LogUtil.ad().log("checkBanner:广告数据为空");
                return false;
            }
        }
        LogUtil.ad().log("checkBanner:有广告");

        return true;
    }

    /**
     * Holds the lazily created singleton; see getInstance.
     */
    private static final class BannerControllerHolder {
        private static final BannerController instance = new BannerController();
    }
}
