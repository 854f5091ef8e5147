/*
 * Pure integer arithmetic with no state, and every step truncates.
 */
package com.jalnoren.plugin.parentcenter.input

/**
 * 一次课程游戏的得分：每满一分钟 1 分，最多 20 分；宝宝没到课程的年龄时减半；
 * 同一科目这一批里越往后的游戏得分越少（第 index 次乘 10 / (9 + index)）
 */
class ScoreCalculator {

    fun calculateScore(courseAge: String?, age: Int, totalTime: Long, index: Int): Int {
        // Example: 750 seconds gives 12, and age 4 under courseAge "5" halves it to 6. Index 3
        // then gives 6 * 10 / 12 = 5. Index 0 and index 1 both divide by 10, and a non-numeric
        // courseAge skips the halving.
        var score = minOf(totalTime / 60, 20L).toInt()
        val needAge = courseAge?.toIntOrNull()
        if (needAge != null && age < needAge) {
            score /= 2
        }
        return score * 10 / (9 + maxOf(index, 1))
    }
}
