/*
 * Keeps the self-update state: the latest server update record, cached as JSON in SpUtil, plus an
 * optional promo image stored under cacheDir. checkForceUpdate posts a request; UpdateInfoObserver
 * passes the result to processUpdateData or clearCache. processUpdateData decides whether the
 * cache is stale and, if so, starts the image download, whose DownloadCallback rewrites the cache.
 * hasUpdate loads the cache into currentUpdateData once, and isForceUpdate, getCachedImage and
 * installOrDownloadApp then read that in-memory copy. The folder's modification stamp, or the
 * marker when no file exists, is saved next to the JSON so that changes on disk can be detected.
 */
package com.jalnoren.plugin.babybusupdate.download

import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.plugin.babybusupdate.bean.UpdateDataBean
import com.jalnoren.plugin.babybusupdate.analytics.DownloadEventReporter
import com.jalnoren.plugin.babybusupdate.api.UpdateApiHolder
import com.jalnoren.plugins.pao.DownloadManagerPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.StringUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.downloadutils.ApiManager
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 描述：自更新数据缓存及下载处理
 */
object UpdateCache {

    private const val logTag = "PluginJalnorenUpdate"
    private const val updateDataKey = "PLUGINBABYBUSUPDATE_UPDATEDATA"
    private const val fileAgeTimeKey = "PLUGINBABYBUSUPDATE_FILESAGETIME"
    private var cacheDir = C.Path.SELF_PATH + "/babybusupdate/"
    /**
     * Stored under fileAgeTimeKey instead of a stamp when the update has no image file or its
     * download failed.
     */
    private var emptyMarker: String = "EMPTY"
    internal var downloadStatus = 0
    private const val statusIdle = 0
    private const val statusDownloading = 1
    private const val statusCompleted = 2
    /**
     * Set only by hasUpdate; clearCache does not reset it.
     */
    private var currentUpdateData: UpdateDataBean? = null
    private var lastDownloadClickTime = 0L

    /**
     * 清空所有缓存数据
     */
    internal fun clearCache() {
        SpUtil.putString(updateDataKey, "")
        SpUtil.putString(fileAgeTimeKey, "")
        BBFileUtil.removeDirectory(cacheDir)
    }

    /**
     * 处理更新数据
     */
    internal fun processUpdateData(updateDataBean: UpdateDataBean) {
        BBLogUtil.e(logTag, updateDataBean.isUpdate.toString())
        // A response whose isUpdate is false wipes the stored record and the image folder.
        if (updateDataBean.isUpdate) {
            if (isUpdateNeeded(updateDataBean)) {
                if (!TextUtils.isEmpty(updateDataBean.image)) {
                    downloadImage(updateDataBean)
                }
                // This write happens right after the download starts, so the folder may not exist
                // yet and the stamp may be an empty string; DownloadCallback writes again when the
                // download ends.
                writeUpdateDataWithFile(updateDataBean)
            }
        } else {

            clearCache()

        }
    }

    /**
     * 判断是否需要更新缓存数据
     */
    private fun isUpdateNeeded(newUpdateData: UpdateDataBean): Boolean {
        val cachedUpdateDataJson = readCachedUpdateData()
        if (!TextUtils.isEmpty(cachedUpdateDataJson)) {
            val cachedUpdateData = Gson().fromJson(cachedUpdateDataJson, UpdateDataBean::class.java)
            if (cachedUpdateData != null) {
                // Besides any change in the four compared fields, a cached image whose stamp no
                // longer matches forces a new download. For example, after a failed download the
                // saved marker never equals a real stamp or an empty string, so the image is
                // fetched again.
                return !isSameUpdate(newUpdateData, cachedUpdateData) || (!TextUtils.isEmpty(cachedUpdateData.image) && isFileAgeChanged(cachedUpdateData))
            }
        }
        // An empty or unparsable cache always counts as stale.
        return true
    }

    /**
     * 请求强制更新信息
     */
    fun checkForceUpdate() {
        val requestUpdateInfoUrl = ApiManager.getCommonUrl("v4/get_force_update")
        requestForceUpdate(requestUpdateInfoUrl)
    }

    /**
     * 是否强更
     */
    fun isForceUpdate(): Boolean {
        // Stays false until hasUpdate has loaded a record.
        return currentUpdateData?.isForce ?: false
    }

    /**
     * 判断文件的最后修改时间是否已更改
     */
    private fun isFileAgeChanged(updateDataBean: UpdateDataBean): Boolean {
        val lastFileAge = SpUtil.getString(fileAgeTimeKey, "")
        val currentFileAge = getFileAgeTime(updateDataBean.folderPath)
        return lastFileAge != currentFileAge
    }

    /**
     * 请求最新版本的信息
     */
    private fun requestForceUpdate(url: String) {
        // When offline, the cache is cleared rather than kept.
        if (!NetUtil.isNetActive()) {
            clearCache()

            return
        }
        val packageName = App.get().packageName
        val version = App.get().versionCode.toString()
        val channel = App.get().channel
        // The request runs on the io scheduler, and UpdateInfoObserver handles both success and
        // failure.
        UpdateApiHolder.INSTANCE.api?.postUpdateInfo(url, "2", packageName, version, channel)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(UpdateInfoObserver())
    }

    /**
     * 在有文件资源的情况下更新缓存数据
     */
    internal fun writeUpdateDataWithFile(updateDataBean: UpdateDataBean) {
        SpUtil.putString(updateDataKey, Gson().toJson(updateDataBean))
        SpUtil.putString(
            fileAgeTimeKey,
            if (TextUtils.isEmpty(updateDataBean.image) || TextUtils.isEmpty(updateDataBean.folderPath)) emptyMarker else getFileAgeTime(
                updateDataBean.folderPath
            )
        )
    }

    /**
     * 判断是否是同一个更新数据
     */
    private fun isSameUpdate(
        newUpdateData: UpdateDataBean,
        cachedUpdateData: UpdateDataBean
    ): Boolean {
        return newUpdateData.isUpdate == cachedUpdateData.isUpdate
                && newUpdateData.isForce == cachedUpdateData.isForce
                && newUpdateData.imageUpdateTime == cachedUpdateData.imageUpdateTime
                && newUpdateData.appUrl == cachedUpdateData.appUrl
    }

    /**
     * 是否有更新
     */
    fun hasUpdate(): Boolean {
        // The shared preferences are read only while nothing is in memory. After the first
        // successful load, the in-memory record's isUpdate flag is returned.
        if (currentUpdateData == null) {
            val cachedUpdateDataJson = readCachedUpdateData()
            if (!TextUtils.isEmpty(cachedUpdateDataJson)) {
                val updateDataBean = Gson().fromJson(cachedUpdateDataJson, UpdateDataBean::class.java)
                if (updateDataBean != null) {
                    // An image-backed cache is trusted when its folder stamp still matches, or when
                    // the image download failed (the marker); otherwise the method returns false.
                    if (TextUtils.isEmpty(updateDataBean.image) || SpUtil.getString(fileAgeTimeKey, "") == emptyMarker || !isFileAgeChanged(
                            updateDataBean
                        )
                    ) {
                        currentUpdateData = updateDataBean
                        return true
                    }
                }
            }
            return false
        }
        // A cached record is accepted without checking its isUpdate flag, but processUpdateData
        // only stores records whose flag is true.
        return currentUpdateData?.isUpdate ?: false
    }

    /**
     * 在没有文件资源的情况下更新缓存数据
     */
    internal fun writeUpdateDataNoFile(updateDataBean: UpdateDataBean) {
        SpUtil.putString(updateDataKey, Gson().toJson(updateDataBean))
        SpUtil.putString(fileAgeTimeKey, emptyMarker)
    }

    /**
     * 读取缓存的更新数据
     */
    private fun readCachedUpdateData(): String {
        return SpUtil.getString(updateDataKey, "")
    }

    /**
     * 获取文件的最后修改时间
     */
    private fun getFileAgeTime(folderPath: String): String {
        val file = File(folderPath)
        // The stamp is in whole seconds, so 1700000000123 ms becomes "1700000000". A missing
        // folder gives an empty string, which never matches a saved stamp.
        return if (file.exists()) {
            (file.lastModified() / 1000).toString()
        } else {
            ""
        }
    }

    /**
     * 获取缓存文件中的图片
     */
    fun getCachedImage(): Bitmap? {
        val imagePath = currentUpdateData?.image
        return if (!TextUtils.isEmpty(imagePath) && BBFileUtil.checkFile(imagePath)) {
            BitmapUtil.getBitmapFromPath(imagePath)
        } else {
            null
        }
    }

    fun getDownloadStatus(): Int {
        return downloadStatus
    }

    /**
     * 安装已下载的APK，或打开市场/开始下载，一秒内的重复调用被忽略
     */
    fun installOrDownloadApp() {
        // Expects hasUpdate to have filled currentUpdateData first.
        val openAppBean = DownloadEventReporter.createOpenAppBean(currentUpdateData!!.appUrl)
        val nowTime = System.currentTimeMillis()
        // Taps less than 1000 ms after the last accepted tap are ignored; an accepted tap updates
        // the timestamp.
        if (nowTime - lastDownloadClickTime < 1000) return
        lastDownloadClickTime = nowTime
        // An APK that is already downloaded is installed directly instead of going to a market or
        // starting a new download.
        if (ApkUtil.isDownloaded(openAppBean.appKey)) {
            ApkUtil.installApkInSDCard(openAppBean.appKey)
            return
        }
        if (BusinessMarketUtil.checkDownloadMarket()) {
            BusinessMarketUtil.openDownloadMarket(openAppBean.appKey)

        } else {
            // OpenAppListener keeps downloadStatus current for this download.
            DownloadManagerPao.downloadApkForSystem(openAppBean, OpenAppListener())

        }
    }

    private fun downloadImage(updateDataBean: UpdateDataBean) {
        // The download URL joins the resource base with the server-side image name before that
        // name is replaced.
        val downloadUrl = UrlUtil.getUrl4ResourceUrl() + updateDataBean.image
        val savePath = cacheDir + StringUtil.getFileNameWithOutExtension(updateDataBean.image)
        updateDataBean.folderPath = savePath
        val imagePath = savePath + "/" + StringUtil.getFileName(updateDataBean.image)
        // The bean now holds local paths, so the JSON written to the cache and getCachedImage both
        // point at the downloaded file.
        updateDataBean.image = imagePath
        DownloadManagerPao.startSimpleDownload(
            downloadUrl,
            imagePath,
            false,
            DownloadCallback(updateDataBean)
        )
    }
}
