/*
 * Counts how many courses for an age group have a summed game time across their apps above 5400.
 * Game totals are loaded first, because the per-app lookups read from what that load prepares. The
 * per-course sum is stored back on each course bean and reset before summing. A null course list
 * gives 0.
 */
package com.jalnoren.plugin.parentcenter.mail

import com.jalnoren.plugin.parentcenter.bean.AppGameTotalTimeBean
import com.jalnoren.plugin.parentcenter.cache.GameTotalTimeStore
import com.jalnoren.plugin.parentcenter.cache.LearningCourseStore
import com.jalnoren.utils.BBLogUtil

object GoalCalculator {


    /**
     * These checks are strict, so a time exactly at the limit does not count.
     */
    fun isOverOneHour(time: Long): Boolean {
        return time > 3600
    }

    fun isOverNinetyMinutes(time: Long): Boolean {
        return time > 5400
    }

    /**
     * 判断游戏时间是否超过 30 min
     */
    fun isOverThirtyMinutes(time: Long): Boolean {
        return time > 1800
    }

    fun countCompletedGoals(age: String): Int {
        var num = 0
        val beans = LearningCourseStore.getCourses(age)
        beans?.let { b ->
            GameTotalTimeStore.loadGameTotalTimes()
            for (course in b) {
                // Without the reset, a bean that already holds a total from an earlier call would
                // have the new sum added on top of it.
                course.setAllAppGameTime(0)
                course.getApp_list()?.let { appList ->
                    for (it in appList) {
                        /**
                         * 计算课程练习的游戏时间,前提 [GameTotalTimeStore.loadGameTotalTimes] 已调用
                         */
                        if (it != null) {
                            val gameTotalTime: AppGameTotalTimeBean? =
                                GameTotalTimeStore.getGameTotalTime(it.getApp_key())
                            // Logs each app key and whether a stored total was found for it.
                            BBLogUtil.e("getGoalCompleteNum ${it.getApp_key()} ${gameTotalTime != null}")
                            // Null app entries and apps without a stored total add nothing.
                            if (gameTotalTime != null) {
                                course.setAllAppGameTime(course.getAllAppGameTime() + gameTotalTime.getGameTime())
                            }
                        }
                    }
                }
                // With two apps at 3000 and 2600, the total is 5600 and the course counts; a total
                // of exactly 5400 does not.
                if (isOverNinetyMinutes(course.getAllAppGameTime())) {
                    num++
                }
            }
        }
        return num
    }

}
