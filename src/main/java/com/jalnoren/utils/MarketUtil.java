package com.jalnoren.utils;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;

/**
 * 打开推荐的应用
 */
public class MarketUtil {

    /**
     * 已安装时打开；已下载时安装；没有网络时提示；有应用市场时到应用市场，否则下载安装包
     */
    public static void openRecommendApp(OpenAppBean openAppBean) {
        if (ApkUtil.launchApp(openAppBean.appKey) || ApkUtil.installApk(ApkUtil.getApkPath(openAppBean.appKey))) {
            return;
        }
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort(App.get().getString(R.string.bb_network_not_available));
        } else if (BusinessMarketUtil.checkDownloadMarket()) {
            com.ralbetec.jalnoren.bbmarket.util.MarketUtil.openOtherMarket(openAppBean.appKey);
        } else {
            BaseDownloadManagerPao.downloadApkForSystem(openAppBean, null);
        }
    }
}
