/*
 * Plays one audio source at a time through a single lazily created MediaPlayer, loaded from a URL,
 * a file path or an app asset. Each play call stops and resets the player, sets the new source,
 * prepares it synchronously and then starts it, so the caller blocks until preparation ends. pause
 * and resume share the resumePending flag, so resume only restarts playback that pause itself
 * interrupted. Render-start and completion events are passed to the optional listener.
 */
package com.jalnoren.plugin.startupview.image

import android.media.MediaPlayer
import android.text.TextUtils
import com.jalnoren.app.App

/**
 * Describe: 播放音频工具类
 */
class AudioPlayer {
    var listener: PlayerCallback? = null

    /**
     * Set only when pause() actually paused a playing player, and cleared once resume() restarts
     * it, so a second resume does nothing.
     */
    private var resumePending: Boolean = false

    private val playerLazy: MediaPlayer by lazy {
        MediaPlayer().apply {
            isLooping = false
            setOnCompletionListener(ResetOnCompletionListener)
            setOnPreparedListener(NoopPreparedListener)
            // Returning true marks every info event as handled, and only the rendering-start event
            // is forwarded.
            setOnInfoListener { mp, what, extra ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    listener?.onRenderStart()
                }
                return@setOnInfoListener true
            }

            setOnCompletionListener { mp ->
                listener?.onPlaybackComplete()
            }
        }
    }

    interface PlayerCallback {
        fun onRenderStart()
        fun onPlaybackComplete()
    }

    /**
     * 从上次暂停点继续播放
     */
    fun resume() {
        getPlayer()?.also {
            try {
                // Without an earlier pause, start() is skipped, so resume cannot begin playback
                // that was never started.
                if (resumePending) {
                    it.start()
                    resumePending = false
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    fun playUrl(dataSource: String) {
        play(DataSourceType.HTTP, dataSource)
    }

    fun playFile(dataSource: String) {
        play(DataSourceType.FILE, dataSource)
    }

    /**
     * 暂停播放，记录播放中断点，下次resume继续播放
     */
    fun pause() {
        getPlayer()?.also {
            try {
                if (it.isPlaying) {
                    it.pause()
                    resumePending = true
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 停止播放，释放资源
     */
    fun release() {
        try {
            getPlayer()?.also {
                // If stop() throws IllegalStateException, the shared catch also skips release().
                it.stop()
                it.release()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun isPlaying(): Boolean {
        return getPlayer()?.isPlaying ?: false
    }

    fun playAsset(dataSource: String) {
        play(DataSourceType.ASSET, dataSource)
    }

    private fun play(type: DataSourceType, dataSource: String) {
        // An empty source returns at once and leaves any current playback running.
        if (TextUtils.isEmpty(dataSource)) return
        try {
            getPlayer()?.also {
                if (it.isPlaying) {
                    it.stop()
                }
                // reset() returns the player to idle so that setDataSource is allowed again,
                // whatever state the previous source left it in.
                it.reset()

                when (type) {
                    DataSourceType.HTTP -> {
                        it.setDataSource(dataSource)
                    }
                    DataSourceType.ASSET -> {
                        // The descriptor points into the packaged app, so the offset and length
                        // limit reading to this asset. It is closed once the player has been given
                        // the source.
                        val afd = App.get().assets.openFd(dataSource)
                        it.setDataSource(
                                afd.fileDescriptor,
                                afd.startOffset,
                                afd.length)
                        afd.close()
                    }
                    DataSourceType.FILE -> {
                        it.setDataSource(dataSource)
                    }
                }

                // prepare() blocks the calling thread, even while an HTTP source buffers, so the
                // prepared listener has no work left to do.
                it.prepare()
                it.start()
            }
        } catch (e: Exception) {
            // Any failure, such as a missing asset or an unreachable URL, is only printed, and the
            // player stays in whatever state it reached.
            e.printStackTrace()
        }

    }

    fun setLooping(looping: Boolean) {
        getPlayer()?.also {
            it.isLooping = looping
        }
    }

    private fun getPlayer(): MediaPlayer? {
        return playerLazy
    }

    /**
     * 音频数据源类型
     */
    enum class DataSourceType {
        HTTP,
        ASSET,
        FILE
    }

}
