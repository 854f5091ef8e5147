/*
 * Lays a full-screen tinted ImageView over the main activity's content. Its colour comes from the
 * eye-care mode and login state, and its transparency comes from the current hour. showOverlay
 * creates the view once and afterwards only restyles it and makes it visible again. Each show and
 * each run of RefreshTask posts RefreshTask on the view for the next top of the hour, first
 * removing any pending post, so at most one stays queued. hide cancels that post and sets the view
 * to GONE but keeps it for reuse.
 */
package com.jalnoren.plugin.parentcenter.mail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.utils.BBLogUtil
import java.util.Calendar

object EyeCareOverlay {

    private var overlayView: View? = null

    private var refreshTask: Runnable? = null

    /**
     * removeCallbacks matches by instance, so posting and removing must use this same cached
     * RefreshTask object.
     */
    private fun getRefreshTask(): Runnable {
        if (refreshTask == null) {
            refreshTask = RefreshTask
        }
        return refreshTask!!
    }


    private object RefreshTask : Runnable {
        override fun run() {
            try {
                overlayView?.apply {
                    // Only the transparency is refreshed; the colour stays as showOverlay last set
                    // it.
                    setAlpha(computeAlpha())
                }
                // 再次提交
                scheduleNextHourUpdate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 在下个小时整点提交 RefreshTask
     */
    private fun scheduleNextHourUpdate() {
        try {
            // Removing first keeps only one pending post when this is called again before the last
            // one has run.
            overlayView?.removeCallbacks(getRefreshTask())
            val cal = Calendar.getInstance()
            cal.setTimeInMillis(System.currentTimeMillis())
            val minute = cal[Calendar.MINUTE]
            // At 14:25, the delay is (60 - 25) * 60 * 1000 = 2,100,000 ms; seconds are ignored, so
            // the task runs within the first minute of 15:00.
            val delayInMillis = (60 - minute) * 60 * 1000.toLong()
            overlayView?.postDelayed(getRefreshTask(), delayInMillis)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消已提交的 RefreshTask
     */
    fun cancelUpdates() {
        try {
            overlayView?.removeCallbacks(getRefreshTask())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hide() {
        cancelUpdates()
        overlayView?.apply {
            setVisibility(View.GONE)
        }
    }

    /**
     * @param eyeCareModel 护眼模式，1：推荐模式，2：户外模式，3：睡眠模式
     */
    fun showOverlay(eyeCareModel: String) {
        try {
            if (overlayView == null) {
                // The view is created only once, using the main activity as its context, and is
                // added to that activity's content.
                overlayView = ImageView(App.get().mainActivity).apply {
                    setAlpha(computeAlpha())
                    // 设置遮罩颜色
                    setBackgroundResource(getColorForModel(eyeCareModel))
                }
                val overlayParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                App.get().mainActivity.addContentView(overlayView, overlayParams)
            } else {
                overlayView?.apply {
                    setAlpha(computeAlpha())
                    // 设置遮罩颜色
                    setBackgroundResource(getColorForModel(eyeCareModel))
                }
            }
            overlayView?.let {
                // After hide the view is GONE, and this brings it back.
                if (it.getVisibility() == View.GONE) {
                    it.setVisibility(View.VISIBLE)
                }
            }
            // 提交 RefreshTask
            scheduleNextHourUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getColorForModel(model: String?): Int {
        // An empty mode or a logged-out user always gets the recommended colour.
        if (TextUtils.isEmpty(model) || !LoginManager.isLogin()) {
            return R.color.color_eyecare_model_recommended
        }
        when (model) {
            "1" -> return R.color.color_eyecare_model_recommended
            "2" -> return R.color.color_eyecare_model_outdoor
            "3" -> return R.color.color_eyecare_model_sleeping
            else -> return R.color.color_eyecare_model_recommended
        }
    }

    private fun computeAlpha(): Float {
        val alpha: Float
        val cal = Calendar.getInstance()
        cal.setTimeInMillis(System.currentTimeMillis())
        val hour = cal[Calendar.HOUR_OF_DAY]
        // hour >= 20 is checked before else, so else handles only 18 and 19, giving 0.2 and 0.25.
        alpha = when {
            // 0-4点，遮罩透明度为 0.4
            hour < 5 -> {
                0.4f
            }
            // 5点为 0.3，6-11点从 0 开始递增
            hour < 12 -> {
                // Hour 5 gives 0.3, and hour 9 gives (9 - 6) * 0.0166 = 0.0498.
                if (hour < 6) 0.3f else (hour - 6) * 0.0166f + 0f
            }

            // 12-17点从 0.1 开始递增
            hour < 18 -> {
                (hour - 12) * 0.0166f + 0.1f
            }

            // 20-23点从 0.3 开始递增
            hour >= 20 -> {
                // Hour 22 gives 0.3 + 2 * 0.025 = 0.35.
                if (hour < 24) 0.3f + (hour - 20f) * 0.025f else 0f
            }

            // 18-19点从 0.2 开始递增
            else -> {
                (hour - 18f) * 0.05f + 0.2f
            }
        }
        BBLogUtil.e("护眼遮罩透明度 $alpha")
        return alpha
    }

}
