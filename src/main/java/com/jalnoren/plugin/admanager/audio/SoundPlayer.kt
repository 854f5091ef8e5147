/*
 * Plays short prompt sounds from raw resources through one shared MediaPlayer and shows a
 * reward-failure toast. Each public play method passes a resource id to playRawResource. That
 * method checks the current language, resets the player, points it at the resource's file
 * descriptor and prepares asynchronously. PreparedStartListener then starts playback once
 * preparation ends. A new request is dropped while a sound is still playing, so sounds never
 * interrupt each other.
 */
package com.jalnoren.plugin.admanager.audio

import android.media.AudioManager
import android.media.MediaPlayer
import com.jalnoren.app.App
import com.jalnoren.plugin.admanager.R
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil

/**
 * Desc  封装音频播放的类
 */
object SoundPlayer {

    /**
     * Stays null until the first allowed play request, then is reused for every sound, so pause()
     * does nothing before that.
     */
    private var mediaPlayer: MediaPlayer? = null
        //初始化 创建播放器，音频类型，监听音频是否加载完毕并自动播放

    //播放声音 访问的方法不同，处理方式不同都需要经过国际化判断
    // 直接在该方法中统一处理
    private fun playRawResource(resId: Int) {
        // 当前语言不允许时不播放
        if (!isLanguageAllowed()) return
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mediaPlayer?.setOnPreparedListener(PreparedStartListener)
            }
            if (mediaPlayer?.isPlaying == true) return  //容错 如果播放器正在工作则不处理
            //切换资源的时候，需要重置
            mediaPlayer?.reset()
            // If no descriptor comes back, the method returns after the reset and the player stays
            // idle.
            val afd = App.get().resources.openRawResourceFd(resId) ?: return
            mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            mediaPlayer?.prepareAsync()  //异步加载 防止阻塞主线程 需要在监听中把播放的工作处理

        } catch (e: Exception) {
            // Any failure while setting the source or preparing is only logged, and the request
            // ends without sound.
            e.printStackTrace()
        }
    }

    //暂停播放声音 如果没有播放或者播放结束均不需要操作
    fun pause() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        }
    }

    //没有网络的时候，播放资源文件
    fun playNoNetSound() {
        playRawResource(R.raw.nonet)
    }

    //激励获取失败
    fun playAdAwardFailedSound() {
        playRawResource(R.raw.ad_award_failed)
    }

    //没有Wifi的时候，播放资源文件
    fun playNotWifiSound() {
        playRawResource(R.raw.not_wifi)
    }

    //激励视频播放未获得激励时展示toast
    fun showRewardFailedToast() {
        ToastUtil.showToastShort(App.get().getString(R.string.reward_failure))
    }



    // 部分语言不播放提示音
    private fun isLanguageAllowed(): Boolean{
        // Any language not listed here, including an unexpected value, falls to the else branch
        // and allows sound.
        val allowed = when(UIUtil.getLanguage()){
            "de"-> false//德语
            "tr" -> false//土耳其语
            "pl" -> false//波兰语
            "it" -> false//意大利语
            "ms" -> false//马来语
            else -> true
        }
        return allowed
    }

}
