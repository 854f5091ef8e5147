/*
 * Records how the update image download started by UpdateCache ended, for a bean whose image and
 * folderPath already name the local target.
 */
package com.jalnoren.plugin.babybusupdate.download

import com.jalnoren.bean.BaseDownloadInfo
import com.jalnoren.listeners.DownloadListener
import com.jalnoren.plugin.babybusupdate.bean.UpdateDataBean

/**
 * 描述：自更新下载图片回调
 */
internal class DownloadCallback(private val updateDataBean: UpdateDataBean) : DownloadListener {

    override fun onCompleted(baseDownloadInfo: BaseDownloadInfo) {
        // Saves the bean with the folder's current modification stamp, so later stamp checks pass
        // while that folder stays untouched.
        UpdateCache.writeUpdateDataWithFile(updateDataBean)
    }

    override fun onDownloading(baseDownloadInfo: BaseDownloadInfo) {
    }

    override fun onFailed(baseDownloadInfo: BaseDownloadInfo, errorCode: Int, errorMsg: String) {
        // The marker stamp lets hasUpdate still accept this bean without its image.
        UpdateCache.writeUpdateDataNoFile(updateDataBean)
    }

    override fun onPause(baseDownloadInfo: BaseDownloadInfo) {
    }

    override fun onStart(baseDownloadInfo: BaseDownloadInfo) {
    }
}
