/*
 * Holds one close callback that the splash fires when it ends, and sends each lifecycle hook to an
 * overridable playback method that does nothing by default, so a subclass overrides only the steps
 * it needs.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * The start-up screen's view (image or video splash): the start-up systems load, lay out, pause,
 * resume and finish it; it calls the close listener when the splash is over. By default loading
 * starts the playback, layout prepares it, pausing pauses it and finishing releases it.
 */
abstract class StartupView(context: Context) : FrameLayout(context) {

    /**
     * Null until setCloseListen runs; each call replaces the earlier callback, and closeListen
     * returns whatever is stored.
     */
    private var closeAction: (() -> Unit)? = null

    val closeListen: (() -> Unit)?
        get() = closeAction

    fun setCloseListen(listen: () -> Unit) {
        closeAction = listen
    }

    open fun onLoad() = start()

    open fun onLayout() = prepareLayout()

    open fun onPause() = pause()

    open fun onResume() {}

    open fun onFinishAd() = release2()

    open fun prepareLayout() {}

    open fun start() {}

    open fun stop() {}

    open fun pause() {}

    open fun release2() {}

    /**
     * Goes through FrameLayout's findViewById, which searches this view and its children and
     * returns null when no view has the id.
     */
    open fun findView(i: Int): View? = findViewById(i)

    open fun clearCache() {}
}
