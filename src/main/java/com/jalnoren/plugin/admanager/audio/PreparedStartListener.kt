/*
 * Ad-manager media-player listener that starts playback as soon as the player finishes preparing.
 */
package com.jalnoren.plugin.admanager.audio

import android.media.MediaPlayer

/**
 * 音频加载完毕后开始播放
 */
object PreparedStartListener : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
    }
}
