/*
 * Opens apps or their store pages through ApkUtil and the market module. openApp tries to launch
 * the app first and falls back to openMarketOrTip, which opens a market page only when a market is
 * installed and otherwise shows a short toast.
 */
package com.jalnoren.utils;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;

/**
 * 经应用市场打开、下载应用
 */
public class BusinessMarketUtil {

    /**
     * 设备上有能下载应用的应用市场
     */
    public static boolean checkDownloadMarket() {
        return com.ralbetec.jalnoren.bbmarket.util.MarketUtil.hasAnyMarketInstalled();
    }

    /**
     * 在能下载应用的应用市场打开应用的页面
     */
    public static void openDownloadMarket(String packageName) {
        com.ralbetec.jalnoren.bbmarket.MarketManager.getInstance().openDownloadMarket(packageName);
    }

    /**
     * 在应用市场打开应用的页面；没有应用市场时提示
     */
    public static void openMarketOrTip(OpenAppBean openAppBean) {
        if (checkDownloadMarket()) {
            openDownloadMarket(openAppBean.appKey);
        } else {
            ToastUtil.toastShort(App.get().getString(R.string.market_not_installed));
        }
    }

    /**
     * 已安装时打开应用，否则到应用市场
     */
    public static void openApp(OpenAppBean openAppBean) {
        // Any false from launchApp leads to the market path.
        if (!ApkUtil.launchApp(openAppBean.appKey)) {
            openMarketOrTip(openAppBean);
        }
    }
}
