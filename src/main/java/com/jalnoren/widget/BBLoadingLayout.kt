/*
 * Loading overlay that plays an SVGA animation and, while visible, redraws a label with one to
 * three trailing dots every 200 ms. showLoading makes it visible, starts parse-and-play and starts
 * the text loop. hideLoading hides it and stops playback, and that also ends the text loop. An
 * empty click listener takes taps so they don't reach views behind it.
 */
package com.jalnoren.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.jalnoren.baseservice.R
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.android.synthetic.main.base_layout_loading.view.*

/**
 * Describe:加载中
 */
class BBLoadingLayout : RelativeLayout {

    private val svgaPath = "svga/loading.svga"
    private var videoEntity: SVGAVideoEntity? = null
    private var dotCount = 0
    private var isStarted = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.base_layout_loading, this)
        //拦截事件（关闭加载时点击事件）
        setOnClickListener { }
    }

    // The file is parsed again on every call; on success the entity is kept and played, on error
    // nothing is shown.
    private fun loadAnimation(context: Context) {
        val parser = SVGAParser(context)
        parser.parse(svgaPath, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                videoEntity = videoItem
                videoEntity!!.setAntiAlias(true)
                svgaImageView.setVideoItem(videoEntity!!)
                svgaImageView.startAnimation()
            }

            override fun onError() {
            }
        }, true)
    }

    /**
     * 隐藏
     */
    fun hideLoading() {
        // The pending text callback still runs once, but it stops there because visibility is no
        // longer VISIBLE.
        visibility = GONE
        svgaImageView.stopAnimation()
    }

    /**
     * 显示
     */
    fun showLoading() {
        visibility = VISIBLE
        loadAnimation(context)
        updateLoadingText()
    }

    /**
     * 更新加载文字
     */
    private fun updateLoadingText() {
        // isStarted stays true while a tick is pending, so repeated showLoading calls never start
        // a second loop.
        if (visibility == VISIBLE && !isStarted) {
            dotCount = dotCount % 3
            var txt = "努力加载中"
            // The inclusive range adds dotCount + 1 dots: counts 0, 1 and 2 give one to three
            // dots, and 3 wraps back to 0 through the modulo above.
            for (i in 0..dotCount) {
                txt += "."
            }
            tvPoint.text = txt
            dotCount++
            isStarted = true
            postDelayed({
                isStarted = false
                updateLoadingText()
            }, 200)
        }
    }
}
