/*
 * Decides what the rest screen shows and plays. buildRestResources picks one of four rest types in
 * priority order: local ad, night, custom talk, default. It then loads a background bitmap cropped
 * to the phone ratio and fills sound resource ids or file paths into a RestResourcesBean.
 * loadLocalAd and loadCustomRest store the chosen beans in localAd and restBean, which
 * loadRestBitmap and the sound step read later, so the loaders must run first in the same call.
 * Night checks compare the current clock time with the wake and sleep times from RestTimeHelper,
 * all turned into seconds since midnight.
 */
package com.jalnoren.plugin.rest.manager

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

import com.jalnoren.app.App
import com.jalnoren.plugin.rest.R
import com.jalnoren.plugin.rest.bean.LocalADBean
import com.jalnoren.plugin.rest.bean.RestBean
import com.jalnoren.plugin.rest.bean.RestQiqiBean
import com.jalnoren.plugin.rest.bean.RestResourcesBean
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.IntegerUtil
import com.jalnoren.utils.KeyChainUtil
import com.jalnoren.utils.PCKeyChainUtils
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.StringUtil
import com.jalnoren.utils.TimeUtil
import com.google.gson.Gson
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper

import java.io.File

/**
 * 描述：休息界面管理类
 */
object RestManager {

    private var localAd: LocalADBean? = null

    private var restBean: RestBean? = null

    /**
     * One-shot flag set by callers: when true, the next buildRestResources call may attach a
     * recommended story to a default rest screen, and that call always resets it to false.
     */
    var showStory = false
    /**
     * Rest type codes stored in RestResourcesBean.restType; the getters below expose them to other
     * code.
     */
    private val TYPE_DEFAULT = 0
    private var TYPE_NIGHT = 1
    private var TYPE_LOCAL_AD = 2
    private var TYPE_TALK = 3

    val defaultType: Int
        get() = RestManager.TYPE_DEFAULT

    val talkType: Int
        get() = RestManager.TYPE_TALK

    val nightType: Int
        get() = RestManager.TYPE_NIGHT

    val localAdType: Int
        get() = RestManager.TYPE_LOCAL_AD

    /**
     * 加载本地广告数据，类型标记为2
     */
    private fun loadLocalAd(): Boolean {
        var result = false
        // Ad data is read under slot key "10"; localAd is replaced only when that data is
        // non-empty, otherwise the previous value stays.
        val adData = BBAdSystemPao.getADData("10")
        if (!TextUtils.isEmpty(adData)) {
            localAd = LocalADBean.buildWithAdDetail(adData)
            result = true
        }
        return result
    }

    private fun getCurrentSecond(): Long {
        val curTime = TimeUtil.getCurrentTime()
        // Keeps the text from index 11 to the end and parses it as a clock time, so the result is
        // seconds since midnight.
        val time = curTime.substring(11, curTime.length)
        return parseTimeToSeconds(time)
    }

    /**
     * 加载自定义休息数据，类型标记为3
     */
    private fun loadCustomRest(): Boolean {
        var result = false
        // Cleared first so a missing or rejected entry leaves no bean from an earlier call.
        restBean = null
        var value: String? = null
        // The saved custom JSON is read from the key chain when App.writeSDCard is set, otherwise
        // from shared preferences, both under the same key.
        if (App.writeSDCard) {
            value = KeyChainUtil.get().getKeyChain("CUSTOM_REST_DATA")
        } else {
            value = SpUtil.getString("CUSTOM_REST_DATA", "")
        }
        if (!TextUtils.isEmpty(value)) {
            val bean = Gson().fromJson(value, RestBean::class.java)
            // Custom data is accepted only when switched on and its downloaded file exists. A
            // rejected bean leaves restBean null.
            if (bean != null && bean.isOpen && File(RestResourceManager.instance.getLocalFilePath()).exists()) {
                restBean = bean
            }
        }

        if (restBean != null) {
            result = true
        }
        return result;
    }

    /**
     * 夜晚休息总开关
     */
    val isNightRestEnabled: Boolean
        get() {
            return RestTimeHelper.getNightRestSwitch()
        }

    val isNightNow: Boolean
        get() {
            if (!isNightRestEnabled) return false
            val wakeSecond = getTimeSeconds("1")
            val sleepSecond = getTimeSeconds("2")
            val curSecond = getCurrentSecond()
            BBLogUtil.e("wakeSecond:" + wakeSecond + " sleepSecond:" + sleepSecond + " curSecond:" + curSecond + " ")
            // Night spans midnight: it holds when the current second is at most the wake second or
            // at least the sleep second. Example with wake 07:00 (25200) and sleep 22:00 (79200):
            // 23:00 (82800) and 06:00 (21600) are night, 12:00 (43200) is not.
            return wakeSecond + 1 > curSecond || sleepSecond - 1 < curSecond
        }

    private fun getTimeSeconds(str: String): Long {
        return if ("1" == str){
            parseTimeToSeconds(RestTimeHelper.getWakeUpTime())
        }else{
            parseTimeToSeconds(RestTimeHelper.getSleepTime())
        }
    }

    /**
     * 距离起床时间的剩余秒数
     */
    public val remainingSeconds: Int
        get() {
            val curSecond = getCurrentSecond()
            val wakeSecond = getTimeSeconds("1")
            val sleepSecond = getTimeSeconds("2")
            var remainingSeconds: Long = 0
            // parseTimeToSeconds maps "00:00" to 86400, so this branch covers sleep time up to
            // midnight and adds the seconds left today to the wake second. Example: sleep 22:00,
            // wake 07:00, now 23:00 (82800) gives 86400 - 82800 + 25200 = 28800. Between wake and
            // sleep neither branch applies and the result is 0.
            if (curSecond >= sleepSecond && curSecond <= parseTimeToSeconds("00:00")) {
                remainingSeconds = parseTimeToSeconds("00:00") - curSecond + wakeSecond
            } else if (0 <= curSecond && wakeSecond >= curSecond) {
                remainingSeconds = wakeSecond - curSecond
            }
            return remainingSeconds.toInt()
        }

    fun buildRestResources(context: Context): RestResourcesBean {
        val data = RestResourcesBean()
        // A local ad wins even at night, then night, then custom talk data; only the loaders up to
        // the first match run, so loadCustomRest is skipped when an earlier case applies.
        if (loadLocalAd()) {
            data.restType = RestManager.TYPE_LOCAL_AD
        } else if (isNightNow) {
            data.restType = RestManager.TYPE_NIGHT
        } else if (loadCustomRest()) {
            data.restType = RestManager.TYPE_TALK
        } else {
            data.restType = RestManager.TYPE_DEFAULT
        }
        // The night flag is computed apart from the type, so a local ad shown at night still gets
        // night sounds and images.
        data.isNight = isNightNow

        BBLogUtil.e("type " + data.restType)
        data.restBgBitmap = loadRestBitmap(context, data.restType)

        // A type whose image cannot be loaded or cropped falls back to the default type with its
        // bundled background; the sound step below then follows the fallback type.
        if (data.restBgBitmap == null) {
            if (data.restType != RestManager.TYPE_DEFAULT) {
                data.restType = RestManager.TYPE_DEFAULT
                data.restBgBitmap = loadRestBitmap(context, data.restType)
            }

        }

        when (data.restType) {
            RestManager.TYPE_DEFAULT -> {
                data.isPlayPathSound = false
                data.restSoundIdList.add(R.raw.restword_1)
                data.restSoundIdList.add(R.raw.restword_2)
                data.restSoundIdList.add(R.raw.restword_3)
                data.restSoundIdList.add(R.raw.restword_4)
            }
            RestManager.TYPE_NIGHT -> {
                data.isPlayPathSound = false
                data.restSoundIdList.add(R.raw.restword)
            }
            // Sound comes from the ad's audio file when it exists; otherwise built-in words are
            // used, one clip at night and four by day. Any exception here, such as a null audio
            // path, is printed and leaves both sound lists empty.
            RestManager.TYPE_LOCAL_AD -> try {
                data.mLocalADBean = localAd
                val file = File(localAd!!.audio!!)
                if (file.exists() && !file.isDirectory) {
                    data.isPlayPathSound = true
                    data.restSoundPathList.add(localAd!!.audio!!)
                } else {
                    data.isPlayPathSound = false
                    if (data.isNight) {
                        data.restSoundIdList.add(R.raw.restword)
                    } else {
                        data.restSoundIdList.add(R.raw.restword_1)
                        data.restSoundIdList.add(R.raw.restword_2)
                        data.restSoundIdList.add(R.raw.restword_3)
                        data.restSoundIdList.add(R.raw.restword_4)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            RestManager.TYPE_TALK -> {
                // Only talk data is filled here; isPlayPathSound is not set in this branch.
                if (restBean != null) {
                    data.isShowTalk = true
                    val restQiqiBean = RestQiqiBean()
                    restQiqiBean.audioTime = restBean!!.audio_time
                    restQiqiBean.audio = restBean!!.audio
                    restQiqiBean.isShowSvga = restBean!!.isShowSvga
                    data.restTalkBean = restQiqiBean
                }
            }
        }
        // A story is attached only for the default type; the app recommendation is further limited
        // by market channel, the rest-app switch and ApkUtil.isSuperApp4U3D.
        if (showStory && data.restType == RestManager.TYPE_DEFAULT
                && AdManagerPao.isRestStoryOpen()) {
            val bean = RecommendStoryManager.instance.getCachedRecommend()
            if (bean != null) {
                data.storyAudioBean = RecommendStoryManager.instance.findExistingAudio(bean, true)
                if ("mc_006" != App.get().METADATA.getString("MARKET_CHANNELS_SORT") && AdManagerPao.isRestAppOpen() && !ApkUtil.isSuperApp4U3D()) {
                    data.storyAppBean = RecommendStoryManager.instance.findExistingApp(bean, true)
                    BBLogUtil.e(RecommendStoryManager.instance.logTag, Gson().toJson(data.storyAppBean))
                }
            }
        }

        BBLogUtil.e("data.restType " + data.restType)
        // Stored sound position, "0" when absent; a value that fails to parse leaves mCurSound as
        // the bean already had it.
        val storeSound = PCKeyChainUtils.getValues("REST_SOUND_POSITION", "0")
        try {
            data.mCurSound = Integer.parseInt(storeSound)
        } catch (e: Exception) {
        }

        // Reset after every build, so each story must be requested again by setting the flag.
        showStory = false
        return data
    }

    private fun collectSoundFiles(files: Array<File>, p_SoundList: MutableList<String>) {
        val tempList: MutableList<String> = ArrayList()
        for (sound in files) {
            val lastNumberPath = sound.absolutePath
            val lastIndex = lastNumberPath.lastIndexOf("/")
            val path = lastNumberPath.substring(lastIndex)
            if (path.contains("mp3")) {
                tempList.add(sound.absolutePath)
            }
        }
        val size = tempList.size
        for (i in 0 until size) {
            for (str in tempList) {
                if (StringUtil.getFileNameWithOutExtension(str) == "" + (i + 1)) {
                    p_SoundList.add(str)
                    LogUtil.e("直客休息：setSoundList", str)
                    break
                }
            }
        }
    }

    private fun loadRestBitmap(context: Context, type: Int): Bitmap? {
        var bitmap: Bitmap? = null
        // Default and night types use bundled images; local ad and talk types read files and yield
        // null when their bean or file is missing.
        if (type == RestManager.TYPE_DEFAULT) {
            bitmap = BitmapUtil.getBitmapFromResId(context, R.mipmap.with_local_rest_bg)
        } else if (type == RestManager.TYPE_NIGHT) {
            bitmap = BitmapUtil.getBitmapFromResId(context, R.mipmap.night_rest_bg)
        } else if (type == RestManager.TYPE_LOCAL_AD && localAd != null) {
            try {
                // At night the ad's night image is used if that file exists, otherwise the day
                // image; an exception while checking also falls back to the day image.
                if (isNightNow) {
                    val file = File(localAd!!.nightImage)
                    if (file.exists() && !file.isDirectory) {
                        bitmap = BitmapUtil.getBitmapFromPath(localAd!!.nightImage)
                    } else {
                        bitmap = BitmapUtil.getBitmapFromPath(localAd!!.dayImage)
                    }
                } else {
                    bitmap = BitmapUtil.getBitmapFromPath(localAd!!.dayImage)
                }
            } catch (e: Exception) {
                bitmap = BitmapUtil.getBitmapFromPath(localAd!!.dayImage)
            }

        } else if (type == RestManager.TYPE_TALK && restBean != null) {
            if (!TextUtils.isEmpty(restBean!!.image)) {
                val file = File(RestResourceManager.instance.getLocalFilePath())
                if (file.exists()) {
                    val uri = Uri.fromFile(file)
                    // The talk image is decoded from the local resource file path, not from
                    // restBean.image, which only has to be non-empty.
                    bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                }
            }
        }

        return cropBitmap(bitmap, type)
    }

    /**
     * Crops to the phone's width-to-height ratio from App.getPhoneConf().ratio, keeping full width
     * when the image is tall enough, otherwise full height. Example: 1080x600 with ratio 1.5 needs
     * height 720, which exceeds 600, so height stays 600 and width becomes 900.
     */
    private fun cropBitmap(bitmap: Bitmap?, type: Int): Bitmap? {
        var newBitmap: Bitmap? = null
        if (bitmap == null) return bitmap
        try {
            val paddingWidth = bitmap.width
            var padingHeight = (paddingWidth / App.getPhoneConf().ratio).toInt()
            var paddingWidth2 = paddingWidth
            if (padingHeight > bitmap.height) {
                padingHeight = bitmap.height
                paddingWidth2 = (padingHeight * App.getPhoneConf().ratio).toInt()
            }
            //原生图片尺寸符合，直接不裁剪
            if (paddingWidth2 == bitmap.width && padingHeight == bitmap.height) {
                return bitmap
            }
            // Talk images are cut from the bottom, others are centred vertically, and x always
            // starts at 0. The source bitmap is recycled after a successful crop, and any
            // exception returns null, which buildRestResources treats as a missing image.
            newBitmap = Bitmap.createBitmap(bitmap, 0,
                    if (type == RestManager.TYPE_TALK) bitmap.height - padingHeight else (bitmap.height - padingHeight) / 2,
                    paddingWidth2, padingHeight)
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newBitmap
    }

    /**
     * Parses "HH:mm" or "HH:mm:ss" into seconds; "00:00", with or without seconds, becomes hour
     * 24, so midnight is 86400 rather than 0. Example: "07:30:15" gives 27015. A string with fewer
     * than two parts throws inside and returns 0.
     */
    private fun parseTimeToSeconds(time: String): Long {
        var result = 0L
        try {
            val timeArray = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (timeArray.size >= 2 && timeArray[0] == "00" && timeArray[1] == "00") {
                timeArray[0] = "24"
            }
            result = IntegerUtil.str2Int(timeArray[0]).toLong() * 60L * 60L + IntegerUtil.str2Int(timeArray[1]).toLong() * 60L
            if (timeArray.size == 3) {
                result += IntegerUtil.str2Int(timeArray[2]).toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
