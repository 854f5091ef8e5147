/*
 * Provides one shared click listener that logs each click and passes it on to
 * StartupAdHelper.onStartupClick. getInstance always returns the same instance.
 */
package com.jalnoren.plugin.startupview.widget

import com.jalnoren.plugin.startupview.hotloading.StartupAdHelper
import com.jalnoren.utils.BBLogUtil

/**
 * 开屏视频区域的点击监听器。
 */
class SkipClickListener private constructor() : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        BBLogUtil.i("Plugin_StartupView", "onclick")
        StartupAdHelper.onStartupClick()
    }

    companion object {
        private val sInstance: SkipClickListener = SkipClickListener()

        fun getInstance(): SkipClickListener {
            return sInstance
        }
    }
}
