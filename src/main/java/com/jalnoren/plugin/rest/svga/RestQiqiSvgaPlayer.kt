/*
 * Plays a character animation from a bundled SVGA file together with an audio clip, both described
 * by a RestQiqiBean. The constructor starts loading the SVGA (when isShowSvga) and preparing the
 * audio asynchronously; each completion callback calls play(), which returns early until its gates
 * pass, so the later of the two usually starts playback. Playback first runs an opening queue of
 * frame-range segments. When that queue is empty it switches to a waiting state and starts the
 * audio. After that, segments come from RestQiqiAnimationResourceManger until the audio duration
 * has passed or a null segment stops everything.
 */
package com.jalnoren.plugin.rest.svga

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.plugin.rest.R
import com.jalnoren.plugin.rest.bean.RestQiqiBean
import com.jalnoren.plugin.rest.manager.RestResourceManager
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UrlUtil
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.IOException
import java.util.LinkedList

/**
 * 描述：奇奇svga动画及音频播放器
 */
class RestQiqiSvgaPlayer(private val layout: RelativeLayout, private val restQiqiBean: RestQiqiBean) {
    /**
     * Holds one of the companion's idle, playing or waiting values; onStep and play() branch on
     * it.
     */
    private var state: Int = getIdleState()
    private val svgaPath = "svga/qjqiqixiym_bones.svga"
    /**
     * In seconds, compared against elapsed milliseconds times 1000; stays 0 if audioTime fails to
     * parse.
     */
    private var audioDuration: Float = 0F
    private var mediaPlayer: MediaPlayer? = null

    private val context: Context
    private val svgaView: SVGAImageView
    private var videoEntity: SVGAVideoEntity? = null
    private var svgaLoaded: Boolean = false
    /**
     * Opening round of segments, each a startFrame..endFrame range played by jumping to
     * startFrame.
     */
    private val animationQueue: LinkedList<MagicViewSVGAAnimationBean> = LinkedList()

    private var currentBean: MagicViewSVGAAnimationBean? = null
    private var listener: AnimationListener? = null
    private var prepared: Boolean = false
    /**
     * Set when waiting begins; onStep measures audio time elapsed from here.
     */
    private var lastSwitchTime: Long = 0
    /**
     * Built without a Looper argument, so it binds to the constructing thread's looper; frame
     * jumps and audio start are posted through it.
     */
    private val handler: Handler = Handler(Handler.Callback { false })
    /**
     * After the first successful play(), later calls only restart the audio.
     */
    private var started = false

    init {
        context = layout.context
        svgaView = layout.findViewById<View>(R.id.little_friends_svga_image_view) as SVGAImageView
        // A non-numeric audioTime is swallowed, leaving 0, so waiting switches to random segments
        // on the first boundary.
        try {
            audioDuration = restQiqiBean.audioTime.toFloat()
        } catch (e: Exception) {
        }
        // Without SVGA no callback is set and nothing is parsed; play() then only drives the
        // audio.
        if (restQiqiBean.isShowSvga) {
            svgaView.callback = AnimationCallback()
            loadSvga()
        }
        prepareAudio()
    }

    /**
     * State resets to idle even when the layout is already hidden, before the early return.
     */
    fun stop() {
        state = getIdleState()
        if (layout.getVisibility() == View.GONE) {
            return
        }
        layout.setVisibility(View.GONE)
        svgaView.stopAnimation()
        animationQueue.clear()
    }

    private var effectPlayer: MediaPlayer? = null

    private inner class AnimationCallback : SVGACallback {
        override fun onPause() {
            BBLogUtil.e("onPause")
        }

        /**
         * Running past the last frame ends the whole sequence and notifies the listener.
         */
        override fun onRepeat() {
            BBLogUtil.e("onRepeat")
            stop()
            listener?.let { it.onStopped() }
        }

        override fun onStep(frame: Int, percentage: Double) {
            if (currentBean != null) {
                // Example: a segment 30..60 hands over when onStep reports frame 60 or later.
                if (frame >= currentBean!!.endFrame) {
                    currentBean = animationQueue.poll()
                    if (currentBean == null) {
                        // Opening queue exhausted while playing: enter waiting, record the time
                        // and start the audio.
                        if (state == getPlayingState()) {
                            state = getWaitingState()
                            lastSwitchTime = System.currentTimeMillis()
                            animationQueue.clear()
                            //如果此时某个动画刚结束，直接开启等待，不再结束本轮动画
                            currentBean = RestQiqiAnimationResourceManger.getInstance().getNextBean()
                            handler.post(object : Runnable{
                                override fun run() {


                                    try {
                                        mediaPlayer?.start()
                                    } catch (e: Exception) {

                                    }


                                }
                            })

                        } else {
                            if (state == getWaitingState()) {

                                // Example: audioTime 5 gives 5000 ms; boundaries within 5 s of
                                // lastSwitchTime use getNextBean, later ones getRandomBean.
                                if (System.currentTimeMillis() - lastSwitchTime > audioDuration * 1000) {
                                    //如果超过了音频的播放时长，直接结束等待状态，过渡到下一轮动画
                                    currentBean = RestQiqiAnimationResourceManger.getInstance().getRandomBean()
                                } else {
                                    //调用getNextBean()时一定需要保证已经开启过一轮动画了，否则会取到一些特殊动画
                                    currentBean = RestQiqiAnimationResourceManger.getInstance().getNextBean()
                                }
                            } else {
                                //todo 此时svga状态为闲置，正常情况下不应该能够到这里。
                                stop()
                                return
                            }
                        }
                    }
                    // A null segment from the manager ends playback.
                    if (currentBean == null) {
                        stop()
                        return
                    }
                    // The jump to the next segment's startFrame is posted rather than done inside
                    // the callback.
                    handler.post(object : Runnable{
                        override fun run() {

                            svgaView.stepToFrame(currentBean!!.startFrame, true)
                        }
                    })
                }
            } else {
                // No current segment at all means nothing to continue; stop.
                stop()
            }
        }

        override fun onFinished() {

        }

    }

    private fun loadSvga() {
        val parser = SVGAParser(context)
        parser.parse(svgaPath, object : SVGAParser.ParseCompletion {

            // Marks the SVGA ready and retries play(), which only proceeds if the audio is also
            // prepared.
            override fun onComplete(videoItem: SVGAVideoEntity) {
                videoEntity = videoItem
                videoEntity!!.antiAlias = true
                svgaView.setVideoItem(videoItem)
                svgaLoaded = true
                play()
            }

            override fun onError() {

            }
        })
    }

    /**
     * Picks the audio source in order: raw resource when audioId is nonzero, else a cached file in
     * the directory chosen by App.writeSDCard, else the remote URL while a download is started for
     * next time. Only IOException is caught.
     */
    private fun prepareAudio() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            if (restQiqiBean.audioId != 0) {
                // A null descriptor returns with a player that has no source, so prepared stays
                // false and play() keeps returning early.
                val afd: AssetFileDescriptor = context.getResources().openRawResourceFd(restQiqiBean.audioId) ?: return
                mediaPlayer!!.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength())
                afd.close()
            } else {
                val path =
                    if (App.writeSDCard) C.Path.REST_RESOURCES_PATH else C.Path.SELF_REST_RESOURCES_PATH
                val file = File(path + "/"
                        + RestResourceManager.instance.getFileNameWithoutExtension(restQiqiBean.audio) +
                        RestResourceManager.instance.getFileExtension(restQiqiBean.audio))
                if (file.exists()) {
                    mediaPlayer!!.setDataSource(file.absolutePath)
                } else {
                    mediaPlayer!!.setDataSource(UrlUtil.getUrl4ResourceUrl() + restQiqiBean.audio)
                    RestResourceManager.instance.downloadResource(restQiqiBean.audio)
                }
            }
            mediaPlayer!!.prepareAsync()
            mediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    prepared = true
                    play()
                }
            })
            // Releasing and nulling the player lets a later play() rebuild it, since it sees
            // prepared false and mediaPlayer null.
            mediaPlayer!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(player: MediaPlayer) {
                    prepared = false
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
            })
            // Returning true marks the error handled, so the completion listener is not invoked;
            // the player is kept, so play() returns without re-preparing.
            mediaPlayer!!.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                override fun onError(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
                    prepared = false
                    state = getIdleState()
                    return true
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun isIdle(): Boolean {
        return state == getIdleState()
    }

    /**
     * Audio readiness is checked first, then, for the first start, SVGA readiness; both async
     * loaders call this.
     */
    fun play() {
        if (!prepared) {
            if (mediaPlayer == null) {
                prepareAudio()
            }
            return
        }
        if (state == getIdleState()) {
            // Once started, or when no SVGA is shown, only the audio is (re)started.
            if (started || !restQiqiBean.isShowSvga) {
                mediaPlayer?.start()
                return
            }
            if (!svgaLoaded) {
                return
            }
            state = getPlayingState()
            layout.visibility = View.VISIBLE
            // The opening round is whatever animationBeans list the manager holds at this moment.
            animationQueue.addAll(RestQiqiAnimationResourceManger.getInstance().animationBeans)
            currentBean = animationQueue.poll()
            handler.post(object :Runnable{
                override fun run() {

                    svgaView.stepToFrame(currentBean!!.startFrame, true)
                }
            })
            // A short greeting sound plays alongside the first segment.
            playEffect(R.raw.hi)
        }
        started = true
    }

    fun destroy() {
        release()
    }

    /**
     * Releases both players, then stop() hides the view and clears the queue.
     */
    fun release() {
        effectPlayer?.release()
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
        stop()
    }

    fun getListener(): AnimationListener? {
        return listener
    }

    fun setListener(listener: AnimationListener?) {
        this.listener = listener
    }

    fun doNothing() {
    }

    /**
     * State codes are exposed through getters; only these values are compared against state.
     */
    companion object {

        private const val STATE_IDLE = 0
        private var STATE_PLAYING = 1
        private var STATE_WAITING = 2

        fun getPlayingState(): Int {
            return STATE_PLAYING
        }

        fun getIdleState(): Int {
            return STATE_IDLE
        }

        fun getWaitingState(): Int {
            return STATE_WAITING
        }
    }

    /**
     * Any previous effect player is released before a new one is created and started.
     */
    private fun playEffect(r: Int) {
        effectPlayer?.release()
        effectPlayer = MediaPlayer.create(context, r)
        effectPlayer!!.start()
    }
}
