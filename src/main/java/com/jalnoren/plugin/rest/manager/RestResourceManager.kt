/*
 * Loads a custom rest resource from the server and stores it on the device. requestRestData skips
 * international builds, runs the request on the io scheduler and hands the reply to
 * RestDataObserver. That observer takes the first RestBean, caches its image through HandlerUtil,
 * the image loader and saveBitmap, downloads its audio unless the file already exists, and stores
 * the bean as JSON. Whether files and JSON go to the SD card path and KeyChainUtil, or to the
 * app's own path and SpUtil, depends on App.writeSDCard, read at each use.
 */
package com.jalnoren.plugin.rest.manager

import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rest.bean.RestBean
import com.jalnoren.plugin.rest.api.ApiClient
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.KeyChainUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.downloadutils.DownloadInfo
import com.jalnoren.utils.downloadutils.DownloadManager
import com.google.gson.Gson
import com.ralbetec.jalnoren.baseservice.utils.HandlerUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import retrofit2.Response

object RestResourceManager {

    /** Callers reach this object as `instance`. */
    val instance get() = this

    /**
     * Only ever set to true in this code, so after the first request every later call returns
     * early.
     */
    private var requesting = false;

    fun requestRestData() {
        // 国际版和国内渠道版国际版不调用
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return
        }
        BBLogUtil.e("initRestData isRequest $requesting")
        if (requesting) return
        requesting = true

        // subscribeOn(Schedulers.io()) runs the network call off the calling thread.
        ApiClient.getService().getRestData(UrlUtil.getRestUrl())
            .subscribeOn(Schedulers.io())
            .subscribe(RestDataObserver())
    }

    fun cacheImage(imageName: String) {
        if (TextUtils.isEmpty(imageName)) return
        // The image load is posted through HandlerUtil rather than run in place.
        HandlerUtil.post(RestImageTask(imageName))
    }

    /**
     * Takes the text after the first dot of the last path segment: "rest/bell.mp3" gives ".mp3",
     * while "a.b.mp3" gives ".b".
     */
    fun getFileExtension(audio: String): String {
        return try {
            val lastIndexOfSlash = audio.split("/")
            ".${lastIndexOfSlash[lastIndexOfSlash.size - 1].split(".")[1]}"
        } catch (e: Exception) {
            audio
        }
    }

    /**
     * Fixed name, so each cached image overwrites the one saved before it.
     */
    var fileName: String = "customRestBg.png"

    fun getLocalFilePath(): String {
        return if (App.writeSDCard) "${C.Path.REST_RESOURCES_PATH}/${fileName}"
        else "${C.Path.SELF_REST_RESOURCES_PATH}/${fileName}"
    }

    /**
     * Returns the last path segment up to its first dot: "rest/bell.mp3" gives "bell".
     */
    fun getFileNameWithoutExtension(audio: String): String {
        return try {
            val lastIndexOfSlash = audio.split("/")
            lastIndexOfSlash[lastIndexOfSlash.size - 1].split(".")[0]
        } catch (e: Exception) {
            audio
        }
    }

    class RestImageTask(private val imageName: String) : Runnable {
        override fun run() {
            // The image name is appended to the resource base URL as it is, with no separator
            // added.
            val resourceUrl = UrlUtil.getUrl4ResourceUrl() + imageName
            ImageLoaderManager.getInstance().loadBitmap(
                App.get(), resourceUrl, RestBitmapListener()
            )
        }

        class RestBitmapListener : BitmapLoaderListener {
            override fun onSuccess(bitmap: Bitmap) {
                saveBitmap(bitmap, getLocalFilePath())
            }

            override fun onError() {
            }
        }
    }

    /**
     * 将图片以PNG格式保存到指定路径
     */

    fun saveBitmap(bitmap: Bitmap, path: String): String? {
        return try {
            val file = File(path)
            // Parent directories and the file are created only when the file is missing; otherwise
            // FileOutputStream overwrites it. PNG is lossless, so the quality value of 100 has no
            // effect.
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    class RestDataObserver : BBResponseObserver<BaseRespBean<List<RestBean>>>() {
        override fun onFail(response: Response<BaseRespBean<List<RestBean>>>?, e: Throwable) {
            super.onFail(response, e)
            BBLogUtil.e("initRestData onFailure ${e.message}")
        }

        override fun onSuccess(response: Response<BaseRespBean<List<RestBean>>>) {
            super.onSuccess(response)
            BBLogUtil.e("initRestData onResponse")
            var bean: RestBean? = null
            try {
                // Body, success flag and a non-empty data list are all required, and only the
                // first element is used.
                if (response.body() != null && (response.body() as BaseRespBean<*>).isSuccess
                    && (response.body() as BaseRespBean<*>).data != null
                    && ((response.body() as BaseRespBean<*>).data as Collection<*>).isNotEmpty()
                ) {
                    bean = ((response.body() as BaseRespBean<*>).data as List<*>)[0] as RestBean?
                    if (bean != null) {
                        // The image and audio requests start before the JSON is saved; both only
                        // start loading and do not wait for the files.
                        cacheImage(bean.image)
                        downloadResource(bean.audio)
                        if (App.writeSDCard)
                            KeyChainUtil.get()
                                .setKeyChain("CUSTOM_REST_DATA", Gson().toJson(bean))
                        else SpUtil.putString("CUSTOM_REST_DATA", Gson().toJson(bean))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The stored JSON is cleared to an empty string on every path where bean stays null:
            // no body, failure flag, empty list, or an exception before bean is set. An exception
            // after bean is set leaves the old value in place.
            if (bean == null) {
                if (App.writeSDCard) KeyChainUtil.get()
                    .setKeyChain("CUSTOM_REST_DATA", "")
                else SpUtil.putString("CUSTOM_REST_DATA", "")
            }
        }
    }

    object RestDownloadListener : DownloadManager.DownloadListener {
        override fun doDownload(downloadInfo: DownloadInfo) {
            if (downloadInfo.state == 5) {
                BBLogUtil.e("")
            }
        }
    }

    /**
     * The target path uses the same name and extension split as below, for example "rest/bell.mp3"
     * gives "<dir>/bell.mp3", and an existing file means no download. Any exception is caught and
     * ignored.
     */
    fun downloadResource(audio: String) {
        if (TextUtils.isEmpty(audio)) return
        try {
            val fileName = getFileNameWithoutExtension(audio)
            val extensionName = getFileExtension(audio)
            val browsePath =
                if (App.writeSDCard) C.Path.REST_RESOURCES_PATH else C.Path.SELF_REST_RESOURCES_PATH
            var file = File(browsePath + "/" + fileName + extensionName)
            if (file.exists()) {
                return
            }
            // The download URL is the resource base URL followed by the audio path as received.
            DownloadManager.get().singleDownload(
                DownloadManager.get().getDownloadInfo(
                    UrlUtil.getUrl4ResourceUrl() + audio,
                    extensionName, fileName, browsePath
                ), RestDownloadListener
            )
        } catch (e: Exception) {
        }
    }
}
