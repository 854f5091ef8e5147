/*
 * Presenter behind the learning-log screen. It hands stored log entries to the view, then builds
 * the learning report in two steps. First it shows the cached five-row score table and weekly
 * report. Then, if the network is up, it fetches the report for the signed-in phone number and
 * merges the first returned entry into both. The table and the weekly report are saved back to
 * ParentCenterCache and pushed to the view again. The field wrData is set before the request
 * starts, and the callback edits that same object in place.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter

import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.api.ParentServiceHolder
import com.jalnoren.plugin.parentcenter.base.BasePresenter2
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.bean.LearningReportBean
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean
import com.jalnoren.plugin.parentcenter.bean.WeeklyReportBean
import com.jalnoren.plugin.parentcenter.cache.LearningLogStore
import com.jalnoren.plugin.parentcenter.cache.ParentCenterCache
import com.jalnoren.plugin.parentcenter.input.ScoreChecker
import com.jalnoren.plugin.parentcenter.ui.view.LearningLogView
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.utils.RxBus
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The view passed in is stored in mView during construction, so every method below can call it.
 */
class LearningLogPresenter(view: LearningLogView) : BasePresenter2<LearningLogView>() {

    init {
        mView = view
    }

    /**
     * 加载学习日志数据
     */
    fun initLogData() {
        // 获取日志数据
        var logList = LearningLogStore.loadLogs()
        // A null result from the store becomes an empty list, so the view always receives a
        // non-null list.
        if (logList == null) {
            logList = arrayListOf()
        }
        mView.initLogData(logList)
    }

    /**
     * Weekly report shown on screen. It stays null until initLearningReport runs, which always
     * leaves it non-null before the request, so the callback's !! accesses rely on that ordering.
     */
    var wrData: WeeklyReportBean? = null

    /**
     * 初始化学习报告
     */
    fun initLearningReport() {
        // 数值周报表数据
        mView.initQuantitativeTableData(getQuantitativeTableData())
        // 初始化周报告数据
        wrData = ParentCenterCache.INSTANCE.getWeeklyReport()
        // A cached report counts as present only when its startTime is non-zero. Otherwise a blank
        // bean replaces it, and the section is hidden until the server fills it.
        if (wrData != null && wrData!!.startTime != 0L) {
            mView.showAndHideWeekReport(true, false)
        } else {
            wrData = WeeklyReportBean()
            mView.showAndHideWeekReport(false, false)
        }

        // 没有网络的话不获取数据
        if (!NetUtil.isNetActive()) {
            // Offline, the cached table and report stay on screen and no request is made.
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error))
            return
        }
        val phone = AccountManager.getUserData().phone
        // The request runs on the IO scheduler, and results come back on the main thread so the
        // view can be touched directly.
        addSubscription(
            ParentServiceHolder.getService().fetchLearningReport(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseRespBean<List<LearningReportBean>>?> {

                    override fun onCompleted() {
                        LogUtil.e("周报告 onCompleted")
                    }

                    // Failures are only logged, so whatever cached data is on screen stays.
                    override fun onError(e: Throwable) {
                        LogUtil.e("周报告 onError " + e.message)
                    }

                    override fun onNext(resp: BaseRespBean<List<LearningReportBean>>?) {
                        var data = resp?.data
                        // Only the first element of data is used. A failed, null or empty response
                        // changes nothing.
                        if (resp != null && resp.isSuccess && data != null && data.isNotEmpty()) {
                            val learningScores = data[0]
                            // 数值周报表数据
                            val totalScores = learningScores.total_score
                            // The table is read again from the cache so the comparison uses the
                            // latest saved values, not the list shown earlier.
                            val list = getQuantitativeTableData()
                            // 判断是不是第一次学习
                            var isFirstStudy = true
                            // isFirstStudy stays true only when every cached row has totalScore 0,
                            // as in the default table. In that case no addScore delta is written.
                            for (item in list) {
                                if (item.totalScore > 0) {
                                    isFirstStudy = false
                                }
                            }
                            if (totalScores != null && totalScores.isNotEmpty()) {
                                var i = 0
                                for (totalScore in totalScores) {
                                    try {
                                        // i walks the cached rows in server order. Extra server
                                        // entries past the list size are skipped, but i still
                                        // advances.
                                        if (i < list.size) {
                                            // 判断和之前是否一样 不一样则需要动画变化
                                            if (ScoreChecker.isScoreChanged(
                                                    list[i].totalScore,
                                                    totalScore.score.toInt()
                                                )
                                            ) {
                                                // The row index is recorded through ScoreChecker
                                                // only when the old and new totals differ.
                                                ScoreChecker.markChanged(i)
                                            }
                                            // 本次的和上次的差值
                                            if (!isFirstStudy) {
                                                // Worked example: cached total 10 and server score
                                                // 15 give addScore 5. A drop from 15 to 12 gives -3.
                                                list[i].addScore =
                                                    totalScore.score.toInt() - list[i].totalScore
                                            }
                                            // 刷新总分
                                            list[i].totalScore = totalScore.score.toInt()
                                            // 刷新星星
                                            list[i].count = totalScore.num.toInt()
                                        }
                                    } catch (e: Exception) {
                                        // A number that fails to parse only aborts that row's
                                        // update. The loop continues with the next entry.
                                        LogUtil.e("能力值解析异常" + e.message)
                                    }
                                    i++
                                }
                                // Saved only when the server sent scores. The stored list becomes
                                // the baseline for the next comparison.
                                ParentCenterCache.INSTANCE.saveQuantitativeTable(list)
                                mView.initQuantitativeTableData(list)
                            }
                            // 周报告
                            val oldData = learningScores.week_score
                            if (oldData != null) {
                                try {
                                    var isDataChange = false
                                    // 1.记录数据是否更新了
                                    if (oldData.start_time.toLong() != wrData!!.startTime) {
                                        // A start time different from the cached one marks this as
                                        // a new weekly report.
                                        isDataChange = true
                                    }
                                    // 2.把老的本地数据干掉重新设置
                                    // 起止时间
                                    wrData!!.startTime = if (TextUtils.isEmpty(oldData.start_time)) 0 else oldData.start_time.toLong()
                                    wrData!!.endTime = if (TextUtils.isEmpty(oldData.end_time)) 0 else oldData.end_time.toLong()
                                    // 本周学习内容总数
                                    wrData!!.learningCount = if (TextUtils.isEmpty(oldData.total_num)) 0 else oldData.total_num.toInt()
                                    val scoreList = oldData.score_list
                                    // Entries are read by fixed position: science, maths,
                                    // language, art and life. A list shorter than five throws, and
                                    // the catch below logs it, so the report is then neither shown
                                    // again nor saved.
                                    if (scoreList != null && scoreList.isNotEmpty()) {
                                        // 1.科学
                                        wrData!!.scienceScore = if (TextUtils.isEmpty(scoreList[0].score)) 0 else scoreList[0].score.toInt()
                                        wrData!!.scienceTime = if (TextUtils.isEmpty(scoreList[0].time)) 0 else scoreList[0].time.toLong()
                                        // 2.数学
                                        wrData!!.mathematicsScore = if (TextUtils.isEmpty(scoreList[1].score)) 0 else scoreList[1].score.toInt()
                                        wrData!!.mathematicsTime = if (TextUtils.isEmpty(scoreList[1].time)) 0 else scoreList[1].time.toLong()
                                        // 3.语言
                                        wrData!!.languageScore = if (TextUtils.isEmpty(scoreList[2].score)) 0 else scoreList[2].score.toInt()
                                        wrData!!.languageTime = if (TextUtils.isEmpty(scoreList[2].time)) 0 else scoreList[2].time.toLong()
                                        // 4.艺术
                                        wrData!!.artScore = if (TextUtils.isEmpty(scoreList[3].score)) 0 else scoreList[3].score.toInt()
                                        wrData!!.artTime = if (TextUtils.isEmpty(scoreList[3].time)) 0 else scoreList[3].time.toLong()
                                        // 5.生活
                                        wrData!!.lifeScore = if (TextUtils.isEmpty(scoreList[4].score)) 0 else scoreList[4].score.toInt()
                                        wrData!!.lifeTime = if (TextUtils.isEmpty(scoreList[4].time)) 0 else scoreList[4].time.toLong()
                                    }
                                    // The second flag tells the view whether the report is new.
                                    // The earlier call before the request always passed false.
                                    mView.showAndHideWeekReport(true, isDataChange)
                                    if (isDataChange) {
                                        // For a new report, a persisted tip flag and a
                                        // SHOWHIDEWRTIP event on RxBus let other subscribers show
                                        // the weekly-report tip.
                                        ParentCenterCache.INSTANCE.saveVariable("VARIABLE_WEEKLY_REPORT_TIP", "1")
                                        RxBus.get().post("SHOWHIDEWRTIP", true)
                                    }
                                    // The report is saved even when its start time is unchanged,
                                    // so refreshed scores and times are kept.
                                    ParentCenterCache.INSTANCE.saveWeeklyReport(wrData)
                                } catch (e: Exception) {
                                    LogUtil.e("周报告解析异常" + e.message)
                                }
                            }
                        }
                    }
                })
        )
    }

    /**
     * Returns the cached table only when it has exactly five rows. Anything else, null included,
     * is replaced by five fresh beans whose first argument runs 0 to 4 and whose other arguments
     * are 0. That replacement is not saved here.
     */
    private fun getQuantitativeTableData(): List<QuantitativeTableBean> {
        // 应该是五条没有数据的情况就初始化
        var quantitativeTableData = ParentCenterCache.INSTANCE.getQuantitativeTable()
        if (quantitativeTableData == null || quantitativeTableData.size != 5) {
            quantitativeTableData = arrayListOf()
            quantitativeTableData?.run {
                add(QuantitativeTableBean(0, 0, 0))
                add(QuantitativeTableBean(1, 0, 0))
                add(QuantitativeTableBean(2, 0, 0))
                add(QuantitativeTableBean(3, 0, 0))
                add(QuantitativeTableBean(4, 0, 0))
            }
        }
        return quantitativeTableData
    }

}
