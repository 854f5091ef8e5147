/*
 * Callbacks a recommended-app opener calls at each step of opening an app. The steps are choosing
 * between download and market, the network checks, downloading, installing and launching. Each
 * callback receives the OpenAppBean of that app.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.OpenAppBean;

/**
 * 打开（下载、安装、启动）推荐应用各步骤的回调
 */
public interface IOpenRecommendAppListener {

    void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean);

    void openMarket(OpenAppBean openAppBean);

    void isNoNetActive(OpenAppBean openAppBean);

    void isUseTraffic(OpenAppBean openAppBean);

    void download(OpenAppBean openAppBean);

    void downloadComplete(OpenAppBean openAppBean);

    void install(OpenAppBean openAppBean);

    void installLocalApp(OpenAppBean openAppBean);

    void installComplete(OpenAppBean openAppBean);

    void launchApp(OpenAppBean openAppBean);

    void openGoogleMarket(OpenAppBean openAppBean);
}
