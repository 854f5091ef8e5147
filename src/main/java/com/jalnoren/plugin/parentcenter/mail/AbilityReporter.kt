/*
 * A singleton that tracks play sessions of the current app, turns finished sessions into
 * per-subject score totals for upload, and keeps milestone and learning-log entries. startTimer
 * schedules a one-shot task that flushes the log and session stores and calls forceReport.
 * forceReport marks a pending app log, clears the current session and runs uploadQuantitativeData.
 * startReporting writes that pending log, records a session start and uploads once while
 * `submitted` is false. uploadQuantitativeData reads stored sessions from GameTimeStore, drops
 * short or non-course ones, sums the rest per subject, and either hands the JSON to
 * UpdateAbilityService or posts it directly.
 */
package com.jalnoren.plugin.parentcenter.mail

import android.content.Intent
import android.os.Build
import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.api.ParentServiceHolder
import com.jalnoren.plugin.parentcenter.bean.AppBean
import com.jalnoren.plugin.parentcenter.bean.AppCourseInfoBean
import com.jalnoren.plugin.parentcenter.bean.MilestoneBean
import com.jalnoren.plugin.parentcenter.bean.UploadCounrseInfoData
import com.jalnoren.plugin.parentcenter.cache.GameTimeStore
import com.jalnoren.plugin.parentcenter.cache.LearningLogStore
import com.jalnoren.plugin.parentcenter.cache.MilestoneCache
import com.jalnoren.plugin.parentcenter.cache.OtherScoreStore
import com.jalnoren.plugin.parentcenter.cache.ParentCenterCache
import com.jalnoren.plugin.parentcenter.input.ScoreCalculator
import com.jalnoren.plugin.parentcenter.service.UpdateAbilityService
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.UserUtil
import com.google.gson.Gson
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * 能力值上报与里程碑相关处理
 */
object AbilityReporter {

    /**
     * Hold the Timer and task from the latest startTimer call; stopTimer cancels and clears both.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * Milestones are stored in MilestoneCache under this prefix plus the unit id, e.g. unit "12"
     * becomes "ae_12", so createMilestone and accumulateAppTime address the same entry.
     */
    private var milestoneKeyPrefix = "ae_"
    private var abilityKeyPrefix = "abe_"

    /**
     * 30 * 1000 = 30000 ms, passed as a plain delay, so the scheduled task runs once, 30 seconds
     * after startTimer.
     */
    private var delayMillis = 30 * 1000L

    // 下一次是否需要上报app信息
    private var needsAppReport = false

    /**
     * Guards startReporting so its upload runs only while this is false; setSubmitted can reset
     * it.
     */
    private var submitted = false

    /**
     * accumulateAppTime counts an app as finished only when its time is strictly greater than
     * this, so exactly 300 does not count.
     */
    private var threshold = 300

    /**
     * Each call creates a new Timer, and schedule with only a delay runs the task a single time
     * with no repeat.
     */
    fun startTimer() {
        timer = Timer()
        timerTask = ReportTimerTask()
        timer?.schedule(timerTask, delayMillis)
    }

    /**
     * Clearing the flag before logging means each forceReport produces at most one noneLevel
     * app-name entry here.
     */
    fun reportPendingApp() {
        if (needsAppReport) {
            needsAppReport = false
            LearningLogStore
                    .addLog(LearningLogStore.noneLevel, ApkUtil.getAppName())
        }
    }

    /**
     * Does nothing when no timer or task is held, because both are checked for null before
     * cancelling.
     */
    fun stopTimer() {
        timer?.let {
            it.cancel()

            timer = null
        }
        timerTask?.let {
            it.cancel()

            timerTask = null
        }
    }

    fun getAbilityKeyPrefix(): String {
        return abilityKeyPrefix
    }

    fun isSubmitted(): Boolean {
        return submitted
    }

    fun getThreshold(): Int {
        return threshold
    }

    /**
     * When either ApkUtil international check is true, nothing is fetched or logged and
     * needsAppReport keeps its value.
     */
    fun reportCurrentApp() {
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return
        }
        // Cleared here so a later reportPendingApp does not log the app name a second time.
        needsAppReport = false

        val baseApp = App.get()
        val appPackName = baseApp.packageName

        // Course info for this package is fetched only if it is missing or stale, see
        // fetchCourseInfo.
        fetchCourseInfo(appPackName)

        LearningLogStore
                .addLog(LearningLogStore.noneLevel, ApkUtil.getAppName())
    }

    fun getMilestoneKeyPrefix(): String {
        return milestoneKeyPrefix
    }

    fun getDelayMillis(): Long {
        return delayMillis
    }

    /**
     * Only records an end-type session event for a logged-in user; the finished session is sent
     * later by uploadQuantitativeData.
     */
    fun uploadLocalData() {
        if (!LoginManager.isLogin()) {
            return
        }

        GameTimeStore.recordGameTimeEvent(GameTimeStore.endType)
    }

    fun startReporting() {
        // The pending app log is written before the login check, so it is recorded even when
        // logged out.
        reportPendingApp()

        if (!LoginManager.isLogin()) {
            return
        }

        val appTimeStore = GameTimeStore
        // This start event opens the current session, which uploadQuantitativeData skips while its
        // start time matches.
        appTimeStore.recordGameTimeEvent(appTimeStore.startType)

        // 需要触发上报一次数据
        if (!submitted) {
            // Set before uploading so repeated calls do not upload again until
            // setSubmitted(false).
            submitted = true
            uploadQuantitativeData(false)
        }
    }

    /**
     * Returns null when there are no apps or the unit already has a milestone; otherwise builds
     * one already in effect, registers every app with zero time, and saves the whole map.
     */
    fun createMilestone(unitId: String, contentName: String?, contentUnit: String?, apps: List<AppBean>?): MilestoneBean? {
        if (apps.isNullOrEmpty()) {
            return null
        }

        // When the cache returns null a fresh map is used, and saving it below creates the stored
        // map.
        val milestones = MilestoneCache.INSTANCE.getMilestones() ?: mutableMapOf()

        if (milestones[milestoneKeyPrefix + unitId] != null) {
            return null
        }

        val milestone = MilestoneBean()
        milestone.unitId = unitId
        // Milestone times are kept in seconds, not milliseconds.
        milestone.updateTime = System.currentTimeMillis() / 1000
        milestone.takeEffect = true
        milestone.message = "宝宝已完成[$contentName][$contentUnit]的学习，可以给宝宝更多的表扬和奖励噢。"

        milestone.advancedMsg = " 完成 [$contentName] [$contentUnit] 内容的学习"

        apps.forEach {
            milestone.addUnitApp(it.app_key, 0L)
        }

        milestones[milestoneKeyPrefix + unitId] = milestone
        MilestoneCache.INSTANCE.saveMilestones(milestones)

        return milestone
    }

    fun uploadQuantitativeData(byService: Boolean) {
        BBLogUtil.e("pc", "提交能力值数据")
        if (!LoginManager.isLogin()) {
            BBLogUtil.e("pc", "未登录，不提交能力值数据")
            return
        }

        val babyData = AccountManager.getBabyData()
        // Age stays 0 when there is no baby info or the birthday is not positive.
        var age = 0
        babyData.babyInfo?.let {
            if (it.birthday > 0) {
                var birthDay = it.birthday
                age = UserUtil.calculateAge(birthDay)
            }
        }

        val quantitativeTableData = ParentCenterCache.INSTANCE.getQuantitativeTable()
        var index1 = 0
        var index2 = 0
        var index3 = 0
        var index4 = 0
        var index5 = 0
        // The five table counts seed the indexes only when the table has exactly five rows;
        // otherwise all start at 0. Each counted session increments its subject index before
        // scoring, so with a stored count of 3 for subject 1 the first new session is scored with
        // index 4.
        if (quantitativeTableData != null && quantitativeTableData.size == 5) {
            index1 = quantitativeTableData[0].count
            index2 = quantitativeTableData[1].count
            index3 = quantitativeTableData[2].count
            index4 = quantitativeTableData[3].count
            index5 = quantitativeTableData[4].count
        }

        val uploadCounrseInfoData = UploadCounrseInfoData()
        val subTimes = arrayListOf<Long>()
        val gameTimes = GameTimeStore.loadGameTimes()
        if (gameTimes != null) {
            val removeKey = arrayListOf<Long>()
            // Sessions are keyed by start time; the one matching the running session is skipped,
            // and with no current session the compared start is 0.
            val currentTime = GameTimeStore.currentGameTime
            val currentTimeStart = currentTime?.startTime ?: 0L
            for (entry in gameTimes.entries) {
                val gameTime = entry.value
                if (entry.key != currentTimeStart) {
                    // A total of 0 means the duration has not been computed yet, so
                    // calculateGameTime fills it first.
                    if (gameTime.totalTime == 0L) {
                        gameTime.calculateGameTime()
                    }
                    // Cached course info, when present, overwrites the session's type, unit,
                    // course, subject and course-membership fields.
                    GameTimeStore.getAppCourseInfo(gameTime.appKey)?.let {
                        gameTime.type = it.position
                        gameTime.unitId = it.unit_id
                        gameTime.course_id = it.course_id
                        gameTime.subject_id = it.subject_id
                        gameTime.set_belongcourse(it.is_belongcourse())
                    }

                    // Sessions with a total of 30 or less are queued for deletion and never
                    // uploaded.
                    if (gameTime.totalTime <= 30) {
                        removeKey.add(gameTime.startTime)
                    } else {
                        if ("1" == gameTime.is_belongcourse()) {
                            var flag = false
                            try {
                                // Types "1" to "5" select subject_1 to subject_5. The first
                                // session creates the subject with num "1"; later ones add to the
                                // stored strings, e.g. scores 10 then 15 give score "25" and num
                                // "2". Any other type leaves flag false, so the session is neither
                                // deleted nor uploaded and stays stored.
                                when (gameTime.type) {
                                    "1" -> {
                                        index1++
                                        gameTime.score = ScoreCalculator().calculateScore(gameTime.age_2, age, gameTime.totalTime, index1)
                                        if (uploadCounrseInfoData.subject_1 == null) {
                                            uploadCounrseInfoData.subject_1 = UploadCounrseInfoData.Subject(gameTime.score.toString(), "1", gameTime.totalTime.toString())
                                        } else {
                                            uploadCounrseInfoData.subject_1?.apply {
                                                score = (score.toInt() + gameTime.score).toString()
                                                num = (num.toInt() + 1).toString()
                                                time = (time.toInt() + gameTime.totalTime).toString()
                                            }
                                        }
                                        flag = true
                                    }
                                    "2" -> {
                                        index2++
                                        gameTime.score = ScoreCalculator().calculateScore(gameTime.age_2, age, gameTime.totalTime, index2)
                                        if (uploadCounrseInfoData.subject_2 == null) {
                                            uploadCounrseInfoData.subject_2 = UploadCounrseInfoData.Subject(gameTime.score.toString(), "1", gameTime.totalTime.toString())
                                        } else {
                                            uploadCounrseInfoData.subject_2?.apply {
                                                score = (score.toInt() + gameTime.score).toString()
                                                num = (num.toInt() + 1).toString()
                                                time = (time.toInt() + gameTime.totalTime).toString()
                                            }
                                        }
                                        flag = true
                                    }
                                    "3" -> {
                                        index3++
                                        gameTime.score = ScoreCalculator().calculateScore(gameTime.age_2, age, gameTime.totalTime, index3)
                                        if (uploadCounrseInfoData.subject_3 == null) {
                                            uploadCounrseInfoData.subject_3 = UploadCounrseInfoData.Subject(gameTime.score.toString(), "1", gameTime.totalTime.toString())
                                        } else {
                                            uploadCounrseInfoData.subject_3?.apply {
                                                score = (score.toInt() + gameTime.score).toString()
                                                num = (num.toInt() + 1).toString()
                                                time = (time.toInt() + gameTime.totalTime).toString()
                                            }
                                        }
                                        flag = true
                                    }
                                    "4" -> {
                                        index4++
                                        gameTime.score = ScoreCalculator().calculateScore(gameTime.age_2, age, gameTime.totalTime, index4)
                                        if (uploadCounrseInfoData.subject_4 == null) {
                                            uploadCounrseInfoData.subject_4 = UploadCounrseInfoData.Subject(gameTime.score.toString(), "1", gameTime.totalTime.toString())
                                        } else {
                                            uploadCounrseInfoData.subject_4?.apply {
                                                score = (score.toInt() + gameTime.score).toString()
                                                num = (num.toInt() + 1).toString()
                                                time = (time.toInt() + gameTime.totalTime).toString()
                                            }
                                        }
                                        flag = true
                                    }
                                    "5" -> {
                                        index5++
                                        gameTime.score = ScoreCalculator().calculateScore(gameTime.age_2, age, gameTime.totalTime, index5)
                                        if (uploadCounrseInfoData.subject_5 == null) {
                                            uploadCounrseInfoData.subject_5 = UploadCounrseInfoData.Subject(gameTime.score.toString(), "1", gameTime.totalTime.toString())
                                        } else {
                                            uploadCounrseInfoData.subject_5?.apply {
                                                score = (score.toInt() + gameTime.score).toString()
                                                num = (num.toInt() + 1).toString()
                                                time = (time.toInt() + gameTime.totalTime).toString()
                                            }
                                        }
                                        flag = true
                                    }
                                }


                            } catch (e: Exception) {
                                // A session that throws is added to neither list, so it stays in
                                // the store and is read again on the next call.
                                continue
                            }
                            // Only counted sessions are remembered, so they can be deleted once
                            // the server accepts the upload.
                            if (flag) {
                                try {
                                    subTimes.add(gameTime.startTime)
                                } catch (e: Exception) {
                                }
                            }
                        } else {
                            // Time from apps outside a course goes to OtherScoreStore, and the
                            // session is deleted without being scored.
                            OtherScoreStore.addAppTime(gameTime.appName, gameTime.totalTime)
                            removeKey.add(gameTime.startTime)
                        }
                    }
                }
            }

            // Short and non-course sessions are deleted here at once, whatever happens to the
            // upload.
            GameTimeStore.removeGameTimes(removeKey)
        }

        // Nothing is sent when no session was counted.
        if (subTimes.isNotEmpty()) {
            // 提交数据到服务器
            uploadCounrseInfoData.tel = AccountManager.getUserData().phone
            uploadCounrseInfoData.app_key = App.getAppInfo().packName
            uploadCounrseInfoData.device_name = Build.MODEL

            // Applied to the summed totals before they are serialized.
            uploadCounrseInfoData.initScorelimit()

            val data = Gson().toJson(uploadCounrseInfoData)
            // With byService the payload and the start-time list go to UpdateAbilityService as
            // JSON string extras instead of being posted from here.
            if (byService) {
                // 使用service提交数据
                val intent = Intent(App.get().mainActivity, UpdateAbilityService::class.java)
                intent.putExtra("UploadCounrseInfoData", data)
                intent.putExtra("subTimes", Gson().toJson(subTimes))
                App.get().mainActivity.startService(intent)
            } else {
                // 直接提交数据
                BBLogUtil.e("pc", "开始提交量化表数据" + data + "\n" + Gson().toJson(subTimes))
                // The request runs on the io scheduler and results arrive on the main thread;
                // counted sessions stay stored until UploadObserver sees a successful response.
                ParentServiceHolder.getService().uploadQuantitativeTable(data)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UploadObserver(subTimes))
            }
        }
    }

    /**
     * Resetting to false lets the next startReporting trigger another upload.
     */
    fun setSubmitted(submitted: Boolean) {
        this.submitted = submitted
    }

    /**
     * Adds time to every matching app in the unit's milestone. When all apps are over the
     * threshold it logs the message if the milestone was not yet in effect, then marks it in
     * effect. Example: A at 250 and B at 400, adding 100 to A gives 350, so both are counted and
     * count equals size 2.
     */
    private fun accumulateAppTime(unitId: String, packName: String, appTime: Long) {
        val milestones = MilestoneCache.INSTANCE.getMilestones() ?: mutableMapOf()
        val milestone = milestones[milestoneKeyPrefix + unitId] as MilestoneBean?

        if (milestone != null) {
            var count = 0
            milestone.apps.forEach {
                if (it.packName == packName) {
                    it.time += appTime
                }

                if (threshold < it.time) {
                    count++
                }
            }

            if (count == milestone.apps.size) {
                if (!milestone.takeEffect) {
                    milestone.updateTime = System.currentTimeMillis() / 1000
                    LearningLogStore
                            .addLog(LearningLogStore.logLevel, milestone.message)
                }

                milestone.takeEffect = true
            }
            // The map is saved whenever the milestone exists, even if no app matched, so added
            // time is persisted.
            MilestoneCache.INSTANCE.saveMilestones(milestones)
        }
    }

    /**
     * Runs on the Timer's own thread; it flushes both stores and then uploads directly, not
     * through the service.
     */
    private class ReportTimerTask : TimerTask() {

        override fun run() {
            LearningLogStore.flush()
            GameTimeStore.flush();
            forceReport(false)
        }
    }

    fun forceReport(byService: Boolean) {
        // Marks a pending app log that the next reportPendingApp writes at noneLevel.
        needsAppReport = true
        LearningLogStore.addLog(LearningLogStore.infoLevel, ApkUtil.getAppName())
        // 置当前应用时间记录为空
        GameTimeStore.currentGameTime = null
        uploadQuantitativeData(byService)
    }

    /**
     * Refetches when no info is cached or its gap count from now is greater than 7; updateTime is
     * stored in milliseconds by CourseInfoObserver, which matches Date(updateTime).
     */
    private fun fetchCourseInfo(packName: String) {
        val appCourseInfo = GameTimeStore.getAppCourseInfo(packName)
        if (appCourseInfo == null || DateUtil.getGapCount(Date(appCourseInfo.updateTime), Date()) > 7) {
            ParentServiceHolder.getService().fetchAppCourseInfo(ApkUtil.dealPackageName(packName))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CourseInfoObserver())
        }
    }

    /**
     * Holds the start times of the sessions in this upload so they can be deleted on success.
     */
    private class UploadObserver(val subTimes: ArrayList<Long>) : BBResponseObserver<BaseRespBean<*>>() {
        override fun onSuccess(response: BaseRespBean<*>) {
            super.onSuccess(response)
            BBLogUtil.e("pc", "量化表数据提交成功" + Gson().toJson(response))
            // A response that arrives but is not marked successful leaves the sessions stored for
            // the next upload.
            if (response.isSuccess) {
                GameTimeStore.removeGameTimes(subTimes)
            }
        }

        override fun onFail(e: Throwable) {
            super.onFail(e)
            BBLogUtil.e("pc", "量化表数据提交失败" + e.message)
        }

        override fun onCompleted() {
            super.onCompleted()
            BBLogUtil.e("pc", "量化表数据提交完成")
        }
    }

    /**
     * Only the first list element is saved, stamped with the current time in milliseconds that
     * fetchCourseInfo checks for age.
     */
    private class CourseInfoObserver : BBResponseObserver<BaseRespBean<MutableList<AppCourseInfoBean?>>>() {
        override fun onSuccess(response: BaseRespBean<MutableList<AppCourseInfoBean?>>) {
            super.onSuccess(response)
            if (response.isSuccess) {
                if (response.data.isNotEmpty()) {
                    response.data.get(0)?.let {
                        it.updateTime = System.currentTimeMillis()
                        GameTimeStore.saveAppCourseInfo(it)
                    }
                }
            }
        }

        override fun onFail(e: Throwable) {
            super.onFail(e)
            BBLogUtil.d("获取app 属于哪个量化表及年龄 onError" + e.toString())
        }

        override fun onCompleted() {
            super.onCompleted()
            BBLogUtil.d("获取app 属于哪个量化表及年龄 onCompleted")
        }
    }

    /**
     * Types 0 to 4 choose a subject message; any other value logs an empty string.
     */
    fun showAbilityUpgradeTip(type: Int) {
        var message = ""
        when (type) {
            0 -> message = "铛铛铛，您的宝宝[科学认知]能力升级啦！"
            1 -> message = "铛铛铛，您的宝宝[逻辑思维]能力升级啦！"
            2 -> message = "铛铛铛，您的宝宝[语言发展]能力升级啦！"
            3 -> message = "铛铛铛，您的宝宝[艺术培养]能力升级啦！"
            4 -> message = "铛铛铛，您的宝宝[生活能力]升级啦！"
        }

        LearningLogStore.addLog(LearningLogStore.logLevel, message)
    }

    /**
     * Keys use the fixed text plus the current milliseconds, so each call adds a new entry unless
     * two calls share a millisecond. The entry has no unit id or apps.
     */
    fun addMockMilestone(updateTime: Long) {
        val milestone = MilestoneBean()
        milestone.updateTime = updateTime
        milestone.advancedMsg = "完成 [内容名称] [内容单元] 内容的学习"
        milestone.takeEffect = true

        val milestones = MilestoneCache.INSTANCE.getMilestones() ?: mutableMapOf()

        milestones["模拟数据" + System.currentTimeMillis()] = milestone
        MilestoneCache.INSTANCE.saveMilestones(milestones)
    }

    /**
     * Score 0 never crosses. Below 60 it needs appTime of at least 60, from 60 to 79 it needs at
     * least 80, and 80 or more never crosses. Example: score 50 with time 60 gives true, score 70
     * with time 79 gives false.
     */
    fun isCrossingThreshold(score: Int, appTime: Int): Boolean {
        if (score == 0) {
            return false
        }

        return if (score < 60) {
            appTime >= 60
        } else if (score < 80) {
            appTime >= 80
        } else {
            false
        }
    }
}
