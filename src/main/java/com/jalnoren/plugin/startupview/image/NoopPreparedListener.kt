/*
 * Ignores the prepared event, because AudioPlayer prepares synchronously and starts right after.
 */
package com.jalnoren.plugin.startupview.image

import android.media.MediaPlayer

/**
 * Describe: 空的MediaPlayer的PreparedListener
 */
object NoopPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer?) {

    }

}
