/*
 * Builds one rest session from RestManager.buildRestResources and drives it with a once-a-second
 * tick on the main looper. Sound follows a priority. A recommended story plays if one is present
 * and starts. Otherwise the talking animation, when shown, supplies the voice. Only when neither
 * applies does a rest sound play. The tick reads the remaining time from RestManager at night and
 * from TimerSystem otherwise; at zero it restarts the timer and closes. onDestroy stops the tick
 * and releases every player.
 */
package com.jalnoren.plugin.rest.activity

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.plugin.rest.R
import com.jalnoren.plugin.rest.bean.RestResourcesBean
import com.jalnoren.plugin.rest.manager.RecommendStoryManager
import com.jalnoren.plugin.rest.manager.RestManager
import com.jalnoren.plugin.rest.manager.RestSoundPlayer
import com.jalnoren.plugin.rest.manager.StoryAudioPlayer
import com.jalnoren.plugin.rest.manager.TipsManager
import com.jalnoren.plugin.rest.svga.RestQiqiSvgaPlayer
import com.jalnoren.plugin.timer.core.TimerSystem
import com.jalnoren.plugins.pao.TimerPao
import com.jalnoren.utils.BBLogUtil

/**
 * 休息界面：背景、倒计时、小贴士、休息语音（或奇奇说话、推荐故事），休息时间到（夜间为起床时间到）后关闭并重新开始计时。
 * 休息中不能返回
 */
class RestActivity : Activity() {

    private val handler = Handler(Looper.getMainLooper())
    private lateinit var data: RestResourcesBean
    private var qiqiPlayer: RestQiqiSvgaPlayer? = null
    private lateinit var timeView: TextView

    private val tick = object : Runnable {
        override fun run() {
            val remaining = remainingSeconds()
            // Zero or below ends the session, and the tick stops rescheduling itself.
            if (remaining <= 0) {
                finishRest()
                return
            }
            // Minutes and seconds, zero-padded: 125 seconds shows as 02:05.
            timeView.text = String.format("%02d:%02d", remaining / 60, remaining % 60)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rest_activity)
        timeView = findViewById(R.id.tv_rest_time)
        data = RestManager.buildRestResources(this)
        BBLogUtil.e("RestActivity type " + data.restType + " night " + data.isNight)
        data.restBgBitmap?.let { findViewById<ImageView>(R.id.iv_rest_bg).setImageBitmap(it) }
        findViewById<TextView>(R.id.tv_rest_tips).text = TipsManager.getTips().joinToString("\n") { it.content }
        if (data.isShowTalk && data.restTalkBean != null) {
            qiqiPlayer = RestQiqiSvgaPlayer(findViewById<RelativeLayout>(R.id.rl_rest_qiqi), data.restTalkBean!!)
        }
        // playStory runs first. It returns false when there is no story or playback throws, which
        // lets the fallback chain continue.
        if (!playStory() && qiqiPlayer == null) {
            playRestSound()
        }
        // The first tick runs at once so the time shows immediately; if no time remains, the
        // screen finishes right away.
        tick.run()
    }

    /**
     * 推荐故事：先放开场白再放故事，放完后有推荐应用时放推荐语
     */
    private fun playStory(): Boolean {
        val story = data.storyAudioBean ?: return false
        findViewById<TextView>(R.id.tv_rest_story).text = story.name
        data.storyAppBean?.let {
            val cover = findViewById<ImageView>(R.id.iv_rest_app)
            cover.setImageBitmap(BitmapFactory.decodeFile(RecommendStoryManager.getAppCoverPath(it)))
            cover.visibility = View.VISIBLE
        }
        try {
            // When the story ends, the recommendation plays only if an app is set.
            StoryAudioPlayer.playStory(this, R.raw.story_intro, RecommendStoryManager.getAudioFilePath(story)) {
                if (data.storyAppBean != null) StoryAudioPlayer.playRecommend(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    private fun playRestSound() {
        if (data.isPlayPathSound && data.restSoundPathList.isNotEmpty()) {
            // mCurSound picks a sound with wrap-around: with 3 paths and mCurSound 4, index 4 % 3
            // = 1 plays. Path sounds win over raw resources only when isPlayPathSound is set and
            // the path list is non-empty.
            RestSoundPlayer.playPath(data.restSoundPathList[data.mCurSound % data.restSoundPathList.size])
        } else if (data.restSoundIdList.isNotEmpty()) {
            RestSoundPlayer.playResSound(this, data.restSoundIdList[data.mCurSound % data.restSoundIdList.size])
        }
    }

    private fun remainingSeconds(): Int =
        if (data.isNight) RestManager.remainingSeconds else TimerSystem.getInstance().getRemainingRestTime()

    private fun finishRest() {
        // The timer restarts before finishing, so the next play period begins as the rest screen
        // leaves.
        TimerPao.startTime()
        finish()
    }

    override fun onBackPressed() {
    }

    override fun onDestroy() {
        // Removing the tick keeps it from running against a destroyed screen.
        handler.removeCallbacks(tick)
        StoryAudioPlayer.releasePlayers()
        RestSoundPlayer.release()
        qiqiPlayer?.release()
        super.onDestroy()
    }
}
