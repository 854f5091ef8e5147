/*
 * Provides one shared click listener whose onClick does nothing; getInstance always returns that
 * same instance.
 */
package com.jalnoren.plugin.startupview.widget

/**
 * 空操作点击监听器。
 */
class NoopClickListener private constructor() : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        // 空操作
    }

    companion object {
        private val sInstance: NoopClickListener = NoopClickListener()

        fun getInstance(): NoopClickListener {
            return sInstance
        }
    }
}
