package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.jalnoren.plugin.startupview.player.PlayerContracts.PlayerControl
import com.jalnoren.plugin.startupview.player.PlayerContracts.PlayerListener

/**
 * Description:Startup ad video view
 */
class StartupADVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle), PlayerControl {

    /**
     * Replaced with a new instance on every openSource; never null.
     */
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    private lateinit var mContext: Context
    private var surfaceHolder: SurfaceHolder? = null
    private var sourcePath = ""
    private var sourceType = SOURCE_PATH
    var callback: PlayerListener? = null
    private var savedPosition = NO_POSITION

    /**
     * When the video is completed, the playback is completed, and the normal playback is finished.
     */
    private val onCompletionListener: MediaPlayer.OnCompletionListener by lazy {
        object : MediaPlayer.OnCompletionListener{
            override fun onCompletion(mp: MediaPlayer?) {
                callback?.onStart()
            }

        }
    }

    private val onPreparedListener: MediaPlayer.OnPreparedListener by lazy {
        object : MediaPlayer.OnPreparedListener{
            /**
             * Preparation has been completed, playback begins.
             *
             * @param mediaPlayer
             */
            override fun onPrepared(mediaPlayer: MediaPlayer?) {
                // A position saved by stop() is restored once after preparing, then cleared so a
                // later prepare starts from the beginning.
                if (savedPosition > 0 && mediaPlayer != null) {
                    mediaPlayer.seekTo(savedPosition)
                    savedPosition = NO_POSITION
                }
                // The display is attached only after preparing, when surfaceHolder has been set by
                // surfaceCreated.
                mediaPlayer?.setDisplay(surfaceHolder) // Set the display screen
                mediaPlayer?.start(); // Play video
            }
        }
    }

    /**
     * Video playback error
     */
    private val onErrorListener: MediaPlayer.OnErrorListener by lazy {
        object : MediaPlayer.OnErrorListener{
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                callback?.onError(mp, what, extra)
                // Returning true marks the error handled, so the player does not also invoke the
                // completion listener.
                return true
            }

        }
    }

    /**
     * Video rendering start
     */
    private val onInfoListener: MediaPlayer.OnInfoListener by lazy {
        object : MediaPlayer.OnInfoListener{
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                // Only the first rendered frame is reported, so listeners hear onPrepared when the
                // picture actually appears rather than when decoding is ready.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    callback?.onPrepared()
                    callback?.onSeekComplete()
                }
                return true
            }

        }
    }

    private val holderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceHolder = holder
            // The surface is the trigger for playback: a source set earlier is only cached, and
            // preparing starts here once a holder exists.
            openSource(sourcePath, sourceType)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Releasing on surface loss means a later surfaceCreated builds a fresh player via
            // openSource; the old instance is never reused.
            release()
        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
        }

    }

    init {
        mContext = context
        registerSurfaceCallback()
    }


    /**
     * create player
     */
    private fun createPlayer() {
        val player = MediaPlayer()
        player.setScreenOnWhilePlaying(true)
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        player.setOnCompletionListener(onCompletionListener)
        player.setOnErrorListener(onErrorListener)
        player.setOnPreparedListener(onPreparedListener)
        player.setOnInfoListener(onInfoListener)

        // Each call replaces the field with a new instance carrying all listeners; the old one
        // must already be released.
        mediaPlayer = player
    }

    /**
     * Register SurfaceHolder.Callback listening.
     */
    private fun registerSurfaceCallback() {
        holder?.addCallback(holderCallback)
    }

    override fun getCurrentPosition(): Int {
        return mediaPlayer.currentPosition
    }

    override fun getDuration(): Int {
        return mediaPlayer.duration
    }

    /**
     * Reset and release the media player.
     */
    override fun release() {
        // reset() or release() on a player that was already released can throw, so failures are
        // only logged.
        try {
            mediaPlayer?.let {
                it.reset()
                it.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stop() {
        try {
            mediaPlayer?.let {
                it.pause()
                // The paused position is kept so the next prepare resumes from it instead of
                // restarting.
                savedPosition = it.currentPosition
                callback?.onStop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    override fun setDataSource(path: String) {
        openSource(path, SOURCE_PATH)
    }

    /**
     * Set the video file in the asset directory to be played. If there are subdirectories, you can write path=subdirectory/filemane.
     *
     * @param path
     */
    fun setAssetSource(path: String) {
        openSource(path, SOURCE_ASSET)
    }

    /**
     * Set the video to be played and prepare it once the surface is available.
     *
     * @param path       Video path.
     * @param sourceType Data source type: default, asset directory, file path
     */
    private fun openSource(path: String, sourceType: Int) {
        // Cache saved data
        sourcePath = path
        this.sourceType = sourceType
        // The path is cached before this check, so an empty path clears the pending source and
        // nothing is opened.
        if (TextUtils.isEmpty(path)) {
            return
        }
        if (surfaceHolder == null) {
            return  // Even if the source is set, surfaceHolder is not available yet, so set it first, and try to play when it is available.
        }
        // The previous player is released before a new one is created, so only one native player
        // is held at a time.
        release()

        // Set the output.
        try {

            createPlayer()
            mediaPlayer?.let {
                when (sourceType) {
                    SOURCE_DEFAULT -> {
                        it.setDataSource(path)
                    }

                    SOURCE_ASSET -> {
                        val afd = mContext.assets.openFd(path)
                        it.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                        // The data source has been set from the descriptor, so the asset
                        // descriptor can be closed right away.
                        afd.close()

                    }

                    SOURCE_PATH -> {
                        it.setDataSource(path)
                    }
                    else -> {}

                }
                // Preparation is asynchronous; playback begins in onPrepared, not here.
                it.prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while opening is reported with what = 1 and extra = 0.
            callback?.onError(mediaPlayer, 1, 0)
        }
    }


    /**
     * Plays the file: it opens once the surface exists and starts when prepared.
     */
    fun play(path: String) {
        setDataSource(path)
    }

    fun pause() {
        try {
            mediaPlayer.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun start() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val NO_POSITION = -1

        /**
         * default source
         */
        const val SOURCE_DEFAULT = 1

        /**
         * asset directory
         */
        const val SOURCE_ASSET = 2

        /**
         * file path
         */
        const val SOURCE_PATH = 3
    }
}
