/*
 * Plays rest-screen background sound through one shared MediaPlayer that play calls replace.
 * start, pause and isPlaying act on whichever player is current and do nothing when none exists,
 * and release pauses it and then frees it.
 */
package com.jalnoren.plugin.rest.manager

import android.content.Context
import android.media.MediaPlayer

import com.jalnoren.utils.BBLogUtil

import java.io.IOException

/**
 * 休息界面背景音播放器
 */
object RestSoundPlayer {
    private var mediaPlayer: MediaPlayer? = null

    val isPlaying: Boolean
        get() = if (mediaPlayer == null) false else mediaPlayer!!.isPlaying

    fun start() {
        if (mediaPlayer != null) {
            mediaPlayer!!.start()
        }
    }

    /**
     * 释放资源
     */
    public fun release() {
        pause()
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    fun pause() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
        }
    }

    fun playPath(path: String) {
        // Always drops the old player and prepares the file synchronously; on IOException the new,
        // unstarted player stays assigned.
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer!!.setDataSource(path)
            mediaPlayer!!.prepare()
            mediaPlayer!!.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    fun playResSound(context: Context, soundId: Int) {
        if (mediaPlayer != null) {
            BBLogUtil.e("playSound " + mediaPlayer!!.isPlaying)
            // A sound that is still playing is not interrupted: the request is ignored.
            if (mediaPlayer!!.isPlaying) return
            mediaPlayer!!.release()
        }
        mediaPlayer = MediaPlayer.create(context, soundId)
        mediaPlayer!!.start()
    }
}
