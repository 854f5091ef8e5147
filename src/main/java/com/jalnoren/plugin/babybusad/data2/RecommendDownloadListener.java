/*
 * Receives the image-download callbacks for one recommendation ad and logs its id. On either
 * success or failure it calls dispatchNextStaticAd so the next ad proceeds. The start callback
 * does nothing, so no analytics are recorded for these downloads.
 */
package com.jalnoren.plugin.babybusad.data2;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.utils.BBLogUtil;

class RecommendDownloadListener extends AdDataLoader.DownloadCallback {

    /**
     * The ad this listener was created for; the log lines use its id rather than the bean passed
     * to the callback.
     */
    final AdDetailBean adBean;
    final RecommendAdEntry recommendEntry;


    RecommendDownloadListener(RecommendAdEntry recommendEntry, AdDetailBean adBean) {
        // This qualified super call binds the entry as the enclosing instance of the inner
        // DownloadCallback class.
        recommendEntry.super();
        this.recommendEntry = recommendEntry;
        this.adBean = adBean;
    }

    @Override
    public void onFailed(AdDetailBean adDetailBean, BaseDownloadInfo baseDownloadInfo) {
        BBLogUtil.e(recommendEntry.logTag, "图片下载失败 ＝ " + adBean.getId());
        recommendEntry.dispatchNextStaticAd();
    }

    @Override
    public void onSuccess(AdDetailBean adDetailBean, BaseDownloadInfo downloadEntity) {
        BBLogUtil.e(recommendEntry.logTag, "图片下载完成 ＝ " + adBean.getId());
        // The file path comes from the download info, which is the only place this listener reads
        // that object.
        BBLogUtil.e(recommendEntry.logTag, "图片下载完成 ＝ " + downloadEntity.getFilePath());
        recommendEntry.dispatchNextStaticAd();
    }

    @Override
    public void onStart(AdDetailBean adDetailBean) {
    }


}
