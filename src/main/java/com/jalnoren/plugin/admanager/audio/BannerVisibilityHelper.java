/*
 * Shows or hides the close and VIP controls of the banner attached to a given activity, and picks
 * a position code for a banner. showBanner and hideBanner resolve the activity by name through App
 * and look up its BannerInfo in the caller's map by the activity instance's toString(). They then
 * pass it to showBannerViews or hideBannerViews, each of which does nothing for a null banner.
 * Showing a control also records an analytics event. getPosition turns a screen-type code into one
 * of AdPositionParams' position ints, which AdPositionParams.getLayoutParams maps to layout
 * params.
 */
package com.jalnoren.plugin.admanager.audio;

import android.app.Activity;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.plugin.admanager.logic.banner.BannerInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.Map;

public class BannerVisibilityHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 显示Banner广告
     *
     * @param mBanners 所有Banner广告
     * @param cls      Activity名称
     */
    public static void showBanner(Map<String, BannerInfo> mBanners, String cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mBanners, cls}, null, changeQuickRedirect, true, "for(Map,String)", new Class[]{Map.class, String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        // If the activity is not found or has no map entry, the lookup yields null and
        // showBannerViews returns without effect.
        showBannerViews(getBannerByActivity(mBanners, cls));
    }

    /**
     * 隐藏Banner广告
     *
     * @param mBanners 所有Banner广告
     * @param cls      Activity名称
     */
    public static void hideBanner(Map<String, BannerInfo> mBanners, String cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mBanners, cls}, null, changeQuickRedirect, true, "if(Map,String)", new Class[]{Map.class, String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        hideBannerViews(getBannerByActivity(mBanners, cls));
    }

    /**
     * 根据Activity获取Banner广告对象
     *
     * @param mBanners 所有Banner广告
     * @param cls      Activity名称
     */
    public static BannerInfo getBannerByActivity(Map<String, BannerInfo> mBanners, String cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mBanners, cls}, null, changeQuickRedirect, true, "do(Map,String)", new Class[]{Map.class, String.class}, BannerInfo.class);
        if (proxy.isSupported) {
            return (BannerInfo) proxy.result;
        }
        // The map key is the live Activity's toString(), not cls, so entries must have been stored
        // under that same string; a name App cannot resolve returns null without touching the map.
        Activity activity = App.get().getActivityByString(cls);
        if (activity == null) {
            return null;
        }
        BannerInfo bannerInfo = mBanners.get(activity.toString());
        return bannerInfo;
    }

    /**
     * 显示Banner广告
     *
     * @param banner 广告对象
     */
    public static void showBannerViews(BannerInfo banner) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{banner}, null, changeQuickRedirect, true, "if(a)", new Class[]{BannerInfo.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (banner == null) {
            return;
        }
        // Each time the close view is shown, the same event ID and label go to both UmengAnalytics
        // and AiolosAnalysisManager, so repeated show calls record repeated events.
        if (banner.closeView != null) {
            String sendParams = "曝光";
            UmengAnalytics.get().sendEvent(AdConfigKeys.Umeng.EVENT_ID, sendParams);
            AiolosAnalysisManager.getInstance().calculateEvent(AdConfigKeys.Umeng.EVENT_ID, sendParams);
            banner.closeView.setVisibility(View.VISIBLE);
        }

        if (banner.vipView != null) {
            AnalysisManager.recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
            banner.vipView.setVisibility(View.VISIBLE);
            // Asks for the VIP view to be measured and laid out again now that it is visible.
            banner.vipView.requestLayout();
        }
    }

    /**
     * 隐藏Banner广告
     *
     * @param banner 广告对象
     */
    public static void hideBannerViews(BannerInfo banner) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{banner}, null, changeQuickRedirect, true, "do(a)", new Class[]{BannerInfo.class}, void.class);
        if (proxy.isSupported) {
            return;
        }

        if (banner == null) {
            return;
        }
        View closeView = banner.closeView;
        if (closeView != null) {
            // INVISIBLE keeps the view's layout space, so showing it again does not shift
            // surrounding content.
            closeView.setVisibility(View.INVISIBLE);
        }
        View vipView = banner.vipView;
        if (vipView != null) {
            // A VIP view that is GONE stays GONE; only a visible one is switched to INVISIBLE.
            if (vipView.getVisibility() == View.VISIBLE) {
                vipView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取Banner广告位置
     *
     * @param screenType 当前屏幕方向
     */
    public static int getPosition(int screenType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(screenType)}, null, changeQuickRedirect, true, "do(int)", new Class[]{int.class}, int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        // 2 为横屏，1 为竖屏，其他按当前屏幕方向
        if (screenType == 2) {
            return getHorizontalScreenPosition();
        } else if (screenType == 1) {
            return getVerticalScreenPosition();
        } else {
            // Any code other than 1 or 2, such as 0, falls back to the orientation that App
            // reports through isScreenVertical.
            return getScreenPosition();
        }
    }

    /**
     * 获取当前屏幕方向的Banner广告位置
     */
    private static int getScreenPosition() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (App.get().isScreenVertical) {
            return getVerticalScreenPosition();
        } else {
            return getHorizontalScreenPosition();
        }
    }

    /**
     * 获取横屏Banner广告位置
     */
    private static int getHorizontalScreenPosition() {
        // Both orientation helpers return topCenter, so getPosition yields 2 for every screenType
        // while that field keeps its initial value.
        return AdPositionParams.topCenter;
    }

    /**
     * 获取竖屏Banner广告位置
     */
    private static int getVerticalScreenPosition() {
        return AdPositionParams.topCenter;
    }

}
