/*
 * Learning log page. On creation it loads its layout, and initViews fills the play-time line
 * straight from GameTotalTimeStore. The presenter is asked to load the log and the report, and the
 * log, ability and weekly report texts are filled when the LearningLogView methods below are
 * called.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.bean.LogBean
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean
import com.jalnoren.plugin.parentcenter.cache.GameTotalTimeStore
import com.jalnoren.plugin.parentcenter.ui.presenter.LearningLogPresenter
import com.jalnoren.plugin.parentcenter.ui.view.LearningLogView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 学习日志页：本应用累计的游戏时长、学习日志（新的在上）、五项能力值、周报
 */
class LearningLogFragment : BaseFragment<LearningLogView, LearningLogPresenter>(), LearningLogView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pc_fragment_learning_log)
        initializationData()
    }

    override fun initViews() {
        // A missing stored time counts as zero, and 125 seconds shows as 2 minutes and 5 seconds.
        val seconds = GameTotalTimeStore.getGameTotalTime(App.get().packName)?.gameTime ?: 0L
        holderFrame.findViewById<TextView>(R.id.tv_game_time).text =
                getString(R.string.pc_game_total_time, seconds / 60, seconds % 60)
        presenter.initLogData()
        presenter.initLearningReport()
    }

    override fun initPresenter(): LearningLogPresenter = LearningLogPresenter(this)

    override fun initLogData(logs: List<LogBean>) {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        // The list is reversed so its last entry shows on top. Each line is the entry time to the
        // minute, two spaces, then the message.
        holderFrame.findViewById<TextView>(R.id.tv_log).text =
                logs.reversed().joinToString("\n") { format.format(Date(it.time)) + "  " + it.msg }
    }

    override fun initQuantitativeTableData(list: List<QuantitativeTableBean>) {
        val names = resources.getStringArray(R.array.pc_ability_names)
        // Each id indexes the ability name array, so ids must stay within that array. A row with
        // total 40 and addScore 5 reads as its name, 40 and (+5). A gain of zero or less adds
        // nothing.
        holderFrame.findViewById<TextView>(R.id.tv_ability).text = list.joinToString("\n") {
            names[it.id] + "  " + it.totalScore + if (it.addScore > 0) " (+" + it.addScore + ")" else ""
        }
    }

    override fun showAndHideWeekReport(show: Boolean, isNew: Boolean) {
        val report = presenter.wrData
        // Shows the count only when asked to show and when the presenter already holds a report.
        // Otherwise the no-report text appears.
        holderFrame.findViewById<TextView>(R.id.tv_week_report).text = if (show && report != null)
            getString(R.string.pc_week_report, report.learningCount) else getString(R.string.pc_no_week_report)
    }
}
