/*
 * On completion, stops the player and resets it to idle, ready for a new data source.
 */
package com.jalnoren.plugin.startupview.image

import android.media.MediaPlayer

/**
 * Describe: 播放完毕时，停止并重置播放器
 */
object ResetOnCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        player.apply {
            stop()
            reset()
        }
    }
}
