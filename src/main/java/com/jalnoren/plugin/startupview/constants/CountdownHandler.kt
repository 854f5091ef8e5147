/*
 * Runs a countdown as a repeating Runnable on the Handler of the constructing thread, which needs
 * a Looper. Running every second, it calls endTimeAction on the sixth run, about five seconds
 * after a fresh resume().
 */
package com.jalnoren.plugin.startupview.constants

import android.os.Handler

/**
 * 倒计时 Handler。
 *
 * 每秒计数一次，计满后重置并执行结束动作。
 *
 * @param endTimeAction 倒计时结束动作。
 */
class CountdownHandler(
    private val endTimeAction: () -> Unit
) : Handler(), Runnable {

    private var tickCount = 0
    private var paused = false

    override fun run() {
        // 1 秒后重复执行
        postDelayed(this, 1000)
        if (tickCount >= MAX_TICKS) {
            reset()
            endTimeAction()
        }
        tickCount++
    }

    /**
     * 暂停倒计时（不重置状态）。
     */
    fun pause() {
        paused = true
        // Drops the pending tick, and tickCount is kept.
        removeCallbacksAndMessages(null)
    }

    /**
     * 完全停止并重置倒计时计数。
     */
    fun reset() {
        removeCallbacksAndMessages(null)
        tickCount = START_TICKS
        paused = false
    }

    /**
     * 恢复倒计时。
     * 如果是暂停后恢复，继续之前的计数；否则从头开始。
     */
    fun resume() {
        if (paused) {
            paused = false
            // 继续之前的计数，不重置 tickCount
        } else {
            // 未暂停时从头开始
            reset()
        }
        // On resuming after a pause, the tick runs immediately. For example, paused at 3, it
        // becomes 4 at once.
        post(this)
    }

    companion object {
        /** 起始计数 */
        private const val START_TICKS = 0

        /** 最大计数（倒计时秒数） */
        private const val MAX_TICKS = 5
    }
}
