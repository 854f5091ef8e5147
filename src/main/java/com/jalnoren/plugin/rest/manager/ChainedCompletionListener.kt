/*
 * Wraps a story player's completion listener: it logs an analytics event, forwards to the wrapped
 * listener, then clears the story-started flag.
 */
package com.jalnoren.plugin.rest.manager

import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import com.jalnoren.umeng.UmengAnalytics

/**
 * 故事播放完成后的回调，通知外部监听并重置播放状态
 */
class ChainedCompletionListener(private val listener: OnCompletionListener) : OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        UmengAnalytics.get().sendEvent("98a97ae5861b4c44bad7fc28ba445545", "finish playing")
        listener.onCompletion(mediaPlayer)
        // Cleared after the wrapped listener runs, so that listener still sees isStoryStarted() as
        // true.
        StoryAudioPlayer.setStoryStarted(false)
    }
}
