/*
 * Tracks the self-update APK flow in UpdateCache.downloadStatus, the value getDownloadStatus
 * returns. The download callback sets 1; the market, no-network, complete, local-install, launch
 * and Google market callbacks set 2. The other callbacks leave the value as it is.
 */
package com.jalnoren.plugin.babybusupdate.download

import com.jalnoren.bean.OpenAppBean
import com.jalnoren.interfaces.IOpenRecommendAppListener

/**
 * 描述：自更新APP下载监听
 */
internal class OpenAppListener : IOpenRecommendAppListener {

    override fun isStartToDownloadApkOrOpenMarket(openAppBean: OpenAppBean?) {
    }

    override fun openMarket(openAppBean: OpenAppBean?) {
        UpdateCache.downloadStatus = 2
    }

    override fun isNoNetActive(openAppBean: OpenAppBean?) {
        UpdateCache.downloadStatus = 2
    }

    override fun isUseTraffic(openAppBean: OpenAppBean?) {
    }

    override fun download(openAppBean: OpenAppBean) {
        // Only this callback sets 1; each later exit path shown here sets 2.
        UpdateCache.downloadStatus = 1
    }

    override fun downloadComplete(openAppBean: OpenAppBean?) {
        UpdateCache.downloadStatus = 2
    }

    override fun install(openAppBean: OpenAppBean) {
    }

    override fun installLocalApp(openAppBean: OpenAppBean) {
        UpdateCache.downloadStatus = 2
    }

    override fun installComplete(openAppBean: OpenAppBean?) {
    }

    override fun launchApp(openAppBean: OpenAppBean) {
        UpdateCache.downloadStatus = 2
    }

    override fun openGoogleMarket(openAppBean: OpenAppBean?) {
        UpdateCache.downloadStatus = 2
    }
}
