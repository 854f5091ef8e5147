/*
 * A shared set of changed row numbers that only grows through markChanged, keeping a single entry
 * for a row added twice.
 */
package com.jalnoren.plugin.parentcenter.input

/**
 * 能力值表里分数变了的行（要做变化动画的行）
 */
object ScoreChecker {

    val changedRows = mutableSetOf<Int>()

    fun isScoreChanged(oldScore: Int, newScore: Int): Boolean = oldScore != newScore

    fun markChanged(row: Int) {
        changedRows.add(row)
    }
}
