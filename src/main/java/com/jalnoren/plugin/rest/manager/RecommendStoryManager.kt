/*
 * Fetches a recommended-story payload, stores it as JSON through KeyChainUtil, and prefetches its
 * audio files and app cover images onto the SD card. loadRecommendStory drives the flow: after its
 * guards pass it requests the data, then calls saveRecommendStory, downloadStoryAudios and
 * cacheAppCovers in that order. Two persisted rotation indices, REST_STORY_AUDIO_INDEX and
 * REST_STORY_APP_INDEX, are shared state. saveRecommendStory resets them when the payload changes,
 * downloadStoryAudios reads the audio one to pick a starting item, and findExistingAudio and
 * findExistingApp read them and may advance them. Local file names combine an item key with its
 * updateTime, so a changed item maps to a new file.
 */
package com.jalnoren.plugin.rest.manager

import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rest.bean.RecommendStoryBean
import com.jalnoren.plugin.rest.bean.StoryAppBean
import com.jalnoren.plugin.rest.bean.StoryAudioBean
import com.jalnoren.plugin.rest.api.ApiClient
import com.jalnoren.plugin.rest.recommend.RecommendUrl
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.KeyChainUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SDCardUtil
import com.jalnoren.utils.downloadutils.DownloadManager
import com.google.gson.Gson
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import retrofit2.Response

/**
 * 故事推荐
 */
object RecommendStoryManager{

    /** Callers reach this object as `instance`. */
    val instance get() = this


    val logTag = "RecommendStoryManager"
    /**
     * getAudioFilePath and getAppCoverPath build on these two folders, so files saved under an
     * earlier value are no longer found after a change.
     */
    var audioDir = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/resources/storyAudio/"
    var appDir = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/resources/storyApp/"

    /** 网络加载故事数据 */
    fun loadRecommendStory() {
        BBLogUtil.e(logTag, "initRecommendStoryData")

        // Each guard logs and returns before any request is made, so no analytics event or
        // download happens unless all three conditions hold.
        if (!App.writeSDCard) {
            BBLogUtil.e(logTag, "没有sdcard权限")
            return
        }
        if (!NetUtil.isWiFiActive()) {
            BBLogUtil.e(logTag, "wifi不可用")
            return
        }

        //开关是否打开，没打开不操作
        if(!AdManagerPao.isRestStoryOpen()){
            BBLogUtil.e(logTag, "开关未开启")
            return
        }
        UmengAnalytics.get().sendEvent("9fd0627636a44c3e9a1e562fdae197d1")
        // The request runs on the io scheduler and the callbacks run on the main thread, so saving
        // the payload and starting the downloads happen on the main thread.
        ApiClient.getService().get(RecommendUrl.getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BBResponseObserver<BaseRespBean<RecommendStoryBean>>() {

                    override fun onFail(response: Response<BaseRespBean<RecommendStoryBean>>?, e: Throwable) {
                        super.onFail(response, e)
                        BBLogUtil.e(logTag, "getRecommendStoryData onFailure " + e.message)
                    }

                    override fun onSuccess(response: Response<BaseRespBean<RecommendStoryBean>>) {
                        super.onSuccess(response)
                        UmengAnalytics.get().sendEvent("0d3b5b8528b7413f9ddf316e5c03db85")
                        // Any exception thrown while saving or starting downloads is printed here
                        // and not passed on, so a bad payload does not crash the callback.
                        try {
                            response.body()?.let {
                                // A body that is not successful or has null data leaves the stored
                                // payload and both indices unchanged.
                                if (it.isSuccess
                                        && it.data!=null) {
                                    val runData: RecommendStoryBean = it.data as RecommendStoryBean
                                    BBLogUtil.e(logTag, "getRecommendStoryData onResponse " + Gson().toJson(runData))
                                    // Saving must come before downloadStoryAudios because it may
                                    // reset REST_STORY_AUDIO_INDEX to 0, and downloadStoryAudios
                                    // reads that index to pick its first item.
                                    saveRecommendStory(runData)
                                    downloadStoryAudios(runData.storyAudioList)
                                    cacheAppCovers(runData.storyAppList)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Return cached recommend story data
     */
    fun getCachedRecommend(): RecommendStoryBean? {
        // An empty string is the default, so a missing key returns null instead of parsing.
        val data = KeyChainUtil.get().getKeyChain("REST_RECOMMEND_STORY_DATA", "")
        if (!TextUtils.isEmpty(data)) {
            return Gson().fromJson(data, RecommendStoryBean::class.java)
        }
        return null
    }

    /**
     * Save the recommend story data
     */
    fun saveRecommendStory(bean: RecommendStoryBean) {
        // The previous payload is read before it is overwritten so its fields can be compared with
        // the new bean.
        val lastData = KeyChainUtil.get().getKeyChain("REST_RECOMMEND_STORY_DATA", "")
        if (!TextUtils.isEmpty(lastData)) {
            val lastResp = Gson().fromJson(lastData, RecommendStoryBean::class.java)
            if (lastResp != null) {
                // Example: a changed age resets both indices. With the same age, a changed
                // recommendUpdateTime resets only the audio index. Only when recommendUpdateTime
                // is equal does a changed appUpdateTime reset the app index, so if both times
                // differ, only the audio index is reset.
                if (bean.age != lastResp.age) {
                    KeyChainUtil.get().setKeyChain("REST_STORY_AUDIO_INDEX", "0")
                    KeyChainUtil.get().setKeyChain("REST_STORY_APP_INDEX", "0")
                } else {
                    if (bean.recommendUpdateTime != lastResp.recommendUpdateTime) {
                        KeyChainUtil.get().setKeyChain("REST_STORY_AUDIO_INDEX", "0")
                    } else if (bean.appUpdateTime != lastResp.appUpdateTime) {
                        KeyChainUtil.get().setKeyChain("REST_STORY_APP_INDEX", "0")
                    }
                }
            }
        }
        // The new bean is stored on every call, including the first one, when there is nothing to
        // compare.
        KeyChainUtil.get().setKeyChain("REST_RECOMMEND_STORY_DATA", Gson().toJson(bean))
    }

    /**
     * Download the audio files
     */
    fun downloadStoryAudios(list: List<StoryAudioBean>?) {
        val index = KeyChainUtil.get().getKeyChain("REST_STORY_AUDIO_INDEX", "0")
        // The stored index is always written by this object as a decimal string, and "0" is the
        // default.
        var storyIndex = index.toInt()
        BBLogUtil.e(logTag, "下载音频 storyIndex " + storyIndex.toString())
        if (list == null || list.isEmpty()) {
            return
        }
        // An index past the end, for example after the list shrank, wraps back to the first item.
        if (storyIndex >= list.size) {
            storyIndex = 0
        }
        val loadList = mutableListOf<StoryAudioBean>()
        //从storyIndex开始到末尾，再接上前面的部分
        for (i in storyIndex until list.size) {
            loadList.add(list[i])
        }
        if (storyIndex != 0) {
            for (i in 0 until storyIndex) {
                loadList.add(list[i])
            }
        }
        // The rotated list is handed to downloadAudio from position 0, and downloadAudio walks it
        // one item at a time.
        downloadAudio(loadList, 0)
    }

    /**
     * Find an existing audio and return audio bean
     */
    fun findExistingAudio(bean: RecommendStoryBean, updateIndex: Boolean): StoryAudioBean? {
        val index = KeyChainUtil.get().getKeyChain("REST_STORY_AUDIO_INDEX", "0")
        // It checks the saved index to the end of the list, then 0 up to the index, and returns
        // the first item whose audio file already exists on disk.
        var storyIndex = index.toInt()
        //判断故事语音是否存在
        if (bean.storyAudioList != null && !bean.storyAudioList!!.isEmpty()) {
            val storyBeans = bean.storyAudioList !!
            if (storyIndex >= storyBeans!!.size) {
                storyIndex = 0
            }
            for (i in storyIndex until storyBeans.size) {
                val audioBean = storyBeans[i]
                BBLogUtil.e(logTag, "故事_$i ${getAudioFilePath(audioBean)}")
                if (File(getAudioFilePath(audioBean)).exists()) {
                    BBLogUtil.e(logTag, "返回故事_$i ${getAudioFilePath(audioBean)}")
                    if (updateIndex) {
                        // Storing i + 1 makes the next call start after this item. Example: with 4
                        // items, a match at 3 stores "4", which the next read wraps to 0.
                        KeyChainUtil.get().setKeyChain("REST_STORY_AUDIO_INDEX", (i + 1).toString())
                    }
                    return audioBean
                }
            }
            // The second pass covers the items before the saved index, finishing the wrap-around.
            if (storyIndex != 0) {
                for (i in 0 until storyIndex) {
                    val audioBean = storyBeans[i]
                    BBLogUtil.e(logTag, "故事_$i ${getAudioFilePath(audioBean)}")
                    if (File(getAudioFilePath(audioBean)).exists()) {
                        BBLogUtil.e(logTag, "返回故事_$i ${getAudioFilePath(audioBean)}")
                        if (updateIndex) {
                            KeyChainUtil.get().setKeyChain("REST_STORY_AUDIO_INDEX", (i + 1).toString())
                        }
                        return audioBean
                    }
                }
            }
        }
        // Null means the list was null or empty, or no audio file in it is on disk yet.
        return null
    }

    /**
     * 下载音频文件
     */
    private fun downloadAudio(storyAudioList: List<StoryAudioBean>, i: Int) {
        // The chain of downloads stops once i passes the last item.
        if (i >= storyAudioList.size) {
            //下载完成了
            return
        }
        val audioBean = storyAudioList[i]
        val logKey = getAudioKey(audioBean)
        BBLogUtil.e(logTag, "$logKey 下载音频 $i")
        // An already downloaded item returns here, and later items are not reached in this call.
        if (File(getAudioFilePath(audioBean)).exists()) {
            BBLogUtil.e(logTag, "$logKey 已存在")
            return
        }
        //先下百度云
        val baiduUrl = audioBean.baiduAudioUrl
        val aliUrl = audioBean.aliAudioUrl
        val downloadInfo = DownloadManager.get().getDownloadInfo(baiduUrl, null, logKey, audioDir)
        // baiduAudioUrl is tried first. Only its error state starts an attempt with aliAudioUrl
        // under the same logKey and audioDir.
        DownloadManager.get().singleDownload(downloadInfo) { downloadInfo ->
            when (downloadInfo.state) {
                //Error
                4 -> {
                    //再下阿里云
                    val aliDownloadInfo = DownloadManager.get().getDownloadInfo(aliUrl, null, logKey, audioDir)
                    DownloadManager.get().singleDownload(aliDownloadInfo) { downloadInfo ->
                        when (downloadInfo.state) {
                            //Error
                            4 -> {
                                //出错
                                downloadAudio(storyAudioList, i + 1)
                            }
                            //Finished
                            5 -> {
                                BBLogUtil.e(logTag, "$logKey 阿里地址下载成功 $i")
                            }
                        }
                    }
                }
                //Finished
                5 -> {
                    BBLogUtil.e(logTag, "$logKey 百度地址下载成功 $i")
                }
            }
        }
    }

    /**
     * Find the app cover bean in the localCache.
     */
    fun findExistingApp(bean: RecommendStoryBean, updateIndex: Boolean): StoryAppBean? {
        val index = KeyChainUtil.get().getKeyChain("REST_STORY_APP_INDEX", "0")
        // This uses the same two-pass rotation as findExistingAudio, but an item counts only if
        // filterUninstalledApp accepts it.
        var compareIndex = index.toInt()
        if (bean.storyAppList != null && !bean.storyAppList!!.isEmpty()) {
            if (compareIndex >= bean.storyAppList!!.size) {
                compareIndex = 0
            }
            for (i in compareIndex until bean.storyAppList!!.size) {
                val appBean = filterUninstalledApp(bean.storyAppList!![i])
                if (appBean != null) {
                    BBLogUtil.e(logTag, "返回app_$i ${getAppCoverPath(appBean)}")
                    if (updateIndex) {
                        // Storing i + 1 moves the rotation past this app, and a value equal to the
                        // list size wraps to 0 on the next read.
                        KeyChainUtil.get().setKeyChain("REST_STORY_APP_INDEX", (i + 1).toString())
                    }
                    return appBean
                }
            }
            if (compareIndex != 0) {
                for (i in 0 until compareIndex) {
                    val appBean = filterUninstalledApp(bean.storyAppList!![i])
                    if (appBean != null) {
                        BBLogUtil.e(logTag, "返回app_$i ${getAppCoverPath(appBean)}")
                        if (updateIndex) {
                            KeyChainUtil.get().setKeyChain("REST_STORY_APP_INDEX", (i + 1).toString())
                        }
                        return appBean
                    }
                }
            }
        }
        // Null means the list was null or empty, or every app was either installed or had no
        // cached cover.
        return null
    }

    /**
     * 音频文件路径
     */
    fun getAudioFilePath(bean: StoryAudioBean): String {
        // Example: id "12" and updateTime "100" give audioDir + "12_100.mp3".
        val videoName = getAudioKey(bean)
        return audioDir + videoName + ".mp3"
    }

    /**
     * APP图标路径
     */
    fun getAppCoverPath(bean: StoryAppBean): String {
        // Example: appKey "a" and updateTime "7" give appDir + "a_7.png", the same path that
        // cacheAppCovers saves to.
        val appName = buildAppCoverName(bean)
        return appDir + appName + ".png"
    }

    private fun buildAppCoverName(bean:StoryAppBean): String{
        return bean.appKey+"_"+bean.updateTime
    }

    private fun filterUninstalledApp(storyAppBean: StoryAppBean): StoryAppBean? {
        // When ChannelUtil.isOppo() is true, the install check uses oppoAppKey, while the cover
        // path still uses appKey.
        var appKey = storyAppBean.appKey
        if (ChannelUtil.isOppo()){
            appKey = storyAppBean.oppoAppKey
        }
        // An app is returned only when it is not installed and its cover has already been cached.
        // Otherwise the result is null.
        if (!ApkUtil.isInstalled(appKey)
                && File(getAppCoverPath(storyAppBean)).exists()) {
            return storyAppBean
        }
        return null
    }

    private fun getAudioKey(bean: StoryAudioBean): String {
        return bean.id + "_" + bean.updateTime
    }

    /**
     * 保存bitmap
     */
    fun saveBitmap(mBitmap: Bitmap, path: String): String? {
        val file = File(path)
        // Missing parent folders and the file are created first, and an existing file is
        // overwritten by the new stream.
        try {
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            // Null signals that the write failed, and on success the absolute path of the written
            // file is returned.
            return null
        }
        return file.absolutePath
    }

    /**
     * Cache app covers
     */
    fun cacheAppCovers(list: List<StoryAppBean>?) {
        // A null list does nothing.
        if (list != null) {
            for (i in list.indices) {
                val item = list[i]
                // logKey appears only in log lines.
                val logKey = item.appKey + item.updateTime
                val existFilePath = buildAppCoverName(item)
                if (File(existFilePath).exists()) {
                    BBLogUtil.e(logTag, "$logKey 已存在")
                    return
                }
                val url = item.image
                // Each bitmap loads asynchronously and is written to getAppCoverPath(item), the
                // path that filterUninstalledApp checks. A failed load is ignored, so that app
                // stays unavailable to findExistingApp.
                ImageLoaderManager.getInstance().loadBitmap(App.get(), url, object : BitmapLoaderListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        saveBitmap(bitmap, getAppCoverPath(item))
                    }

                    override fun onError() {}
                })
            }
        }
    }
}
