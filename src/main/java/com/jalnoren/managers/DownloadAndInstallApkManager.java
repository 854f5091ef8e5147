/*
 * Tries to install the apk stored under the app's key. When installApk reports false, it hands the
 * bean to the system download manager with no listener.
 */
package com.jalnoren.managers;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.utils.ApkUtil;

/**
 * 安装应用：安装包已下载时安装，否则先下载
 */
public class DownloadAndInstallApkManager {

    private static final DownloadAndInstallApkManager INSTANCE = new DownloadAndInstallApkManager();

    public static DownloadAndInstallApkManager get() {
        return INSTANCE;
    }

    public void installPublicApk(OpenAppBean openAppBean) {
        if (!ApkUtil.installApk(ApkUtil.getApkPath(openAppBean.appKey))) {
            BaseDownloadManagerPao.downloadApkForSystem(openAppBean, null);
        }
    }
}
