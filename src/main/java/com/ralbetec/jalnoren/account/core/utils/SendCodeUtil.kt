/*
 * Only one countdown runs at a time. Call release when the page goes away, to stop further
 * callbacks to it.
 */
package com.ralbetec.jalnoren.account.core.utils

import android.os.CountDownTimer

/**
 * 验证码发送后的倒计时（60 秒）：每秒把按钮的状态与文字交给页面，结束后可重新发送
 */
object SendCodeUtil {

    private const val COUNTDOWN_MILLIS = 60_000L
    private var timer: CountDownTimer? = null

    @JvmStatic
    fun startCountdown(changeCodeText: (isEnabled: Boolean, text: String) -> Unit) {
        // Cancels any running countdown first, so two timers never drive the same button.
        release()
        changeCodeText(false, "${COUNTDOWN_MILLIS / 1000}s")
        timer = object : CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: 59,400 ms left shows 60s, not 59s.
                changeCodeText(false, "${(millisUntilFinished + 999) / 1000}s")
            }

            override fun onFinish() {
                timer = null
                changeCodeText(true, "重新发送")
            }
        }.start()
    }

    @JvmStatic
    fun release() {
        timer?.cancel()
        timer = null
    }
}
