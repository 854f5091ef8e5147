/*
 * Holds three shared MediaPlayer instances and a story-started flag as process-wide state.
 * playStory starts the intro while the story waits, prepared, until IntroCompletionListener starts
 * it. ChainedCompletionListener then clears the flag, and releasePlayers frees every player and
 * resets it.
 */
package com.jalnoren.plugin.rest.manager

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import com.jalnoren.plugin.rest.R

/**
 * 封装故事播放的所有媒体播放逻辑
 */
object StoryAudioPlayer {

    private var introPlayer: MediaPlayer? = null
    private var storyPlayer: MediaPlayer? = null
    private var recommendPlayer: MediaPlayer? = null
    private var isStoryStarted = false

    fun getStoryPlayer() = storyPlayer
    fun setStoryStarted(started: Boolean) { isStoryStarted = started }
    fun isStoryStarted() = isStoryStarted

    fun playStory(context: Context, introRes: Int, path: String, listener: OnCompletionListener) {
        isStoryStarted = true
        introPlayer = MediaPlayer.create(context, introRes)
        introPlayer!!.setOnCompletionListener(IntroCompletionListener)

        storyPlayer = MediaPlayer()
        storyPlayer!!.setDataSource(path)
        // A synchronous prepare makes the story ready to start the moment the intro ends, but it
        // blocks the calling thread while the path is read.
        storyPlayer!!.prepare()
        storyPlayer!!.setOnCompletionListener(ChainedCompletionListener(listener))

        introPlayer!!.start()
    }

    fun playRecommend(context: Context) {
        recommendPlayer = MediaPlayer.create(context, R.raw.recommend_app)
        recommendPlayer!!.start()
    }

    /**
     * False when playRecommend has not run or after releasePlayers.
     */
    fun isRecommendPlaying() = recommendPlayer?.isPlaying ?: false

    fun releasePlayers() {
        introPlayer?.release()
        introPlayer = null
        storyPlayer?.release()
        storyPlayer = null
        recommendPlayer?.release()
        recommendPlayer = null
        isStoryStarted = false
    }
}
