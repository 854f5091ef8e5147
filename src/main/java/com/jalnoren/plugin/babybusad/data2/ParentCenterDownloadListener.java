/*
 * Receives the image-download callbacks for one parent-center ad. The start callback reports the
 * ad as shown and a success reports it as ready. Both success and failure call
 * dispatchNextStaticAd, so the queue keeps moving.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.utils.BBLogUtil;

class ParentCenterDownloadListener extends AdDataLoader.DownloadCallback {

    final ParentCenterAdEntry parentEntry;

    ParentCenterDownloadListener(ParentCenterAdEntry parentCenterAdEntry) {
        // DownloadCallback is an inner class of AdDataLoader, so this qualified super call binds
        // the given entry as its enclosing instance.
        parentCenterAdEntry.super();
        this.parentEntry = parentCenterAdEntry;
    }

    @Override
    public void onStart(AdDetailBean adDetailBean) {
        parentEntry.reportAdShow(adDetailBean);
    }

    @Override
    public void onFailed(AdDetailBean adDetailBean, BaseDownloadInfo baseDownloadInfo) {
        BBLogUtil.e(parentEntry.logTag, "图片下载失败");
        parentEntry.dispatchNextStaticAd();
    }

    @Override
    public void onSuccess(AdDetailBean adDetailBean, BaseDownloadInfo downloadEntity) {
        BBLogUtil.e(parentEntry.logTag, "图片下载完成 ＝ " + adDetailBean.getId());
        parentEntry.reportAdReady(adDetailBean);
        parentEntry.dispatchNextStaticAd();
    }
}
