/*
 * Each check that succeeds returns at once, so an installed app is launched and never reinstalled,
 * and a downloaded package is used before the network is consulted. The listener, when not null,
 * gets one callback for the step that ended the flow. On the online path it first gets
 * isStartToDownloadApkOrOpenMarket. openAppBean is dereferenced at once and must not be null.
 */
package com.jalnoren.utils;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.IOpenRecommendAppListener;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;

/**
 * 打开推荐的应用
 */
public class MarketUtil {

    /**
     * 已安装时打开；已下载时安装；没有网络时提示；有应用市场时到应用市场，否则下载安装包
     */
    public static void openRecommendApp(OpenAppBean openAppBean) {
        openRecommendApp(openAppBean, null);
    }

    /**
     * 同上，每一步告诉 listener（可为 null）
     */
    public static void openRecommendApp(OpenAppBean openAppBean, IOpenRecommendAppListener listener) {
        if (ApkUtil.launchApp(openAppBean.appKey)) {
            if (listener != null) listener.launchApp(openAppBean);
            return;
        }
        if (ApkUtil.installApk(ApkUtil.getApkPath(openAppBean.appKey))) {
            if (listener != null) listener.installLocalApp(openAppBean);
            return;
        }
        // The toast goes through toastShort, so repeated taps while it is still showing don't
        // stack toasts.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort(App.get().getString(R.string.bb_network_not_available));
            if (listener != null) listener.isNoNetActive(openAppBean);
            return;
        }
        if (listener != null) listener.isStartToDownloadApkOrOpenMarket(openAppBean);
        if (BusinessMarketUtil.checkDownloadMarket()) {
            BusinessMarketUtil.openDownloadMarket(openAppBean.appKey);
            if (listener != null) listener.openMarket(openAppBean);
        } else {
            // No openMarket callback fires here; instead the listener is passed on to the download
            // manager.
            BaseDownloadManagerPao.downloadApkForSystem(openAppBean, listener);
        }
    }
}
