/*
 * Runs when the intro clip ends: logs an analytics event and starts the story player that
 * playStory prepared alongside the intro.
 */
package com.jalnoren.plugin.rest.manager

import android.media.MediaPlayer
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BBLogUtil

/**
 * 开场白播放完成后自动开始播放故事
 */
object IntroCompletionListener : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        UmengAnalytics.get().sendEvent("98a97ae5861b4c44bad7fc28ba445545", "start playing")
        BBLogUtil.e("开始播放故事")
        // Does nothing when releasePlayers has already set the story player to null.
        StoryAudioPlayer.getStoryPlayer()?.start()
    }
}
