/*
 * Callbacks that fill the learning log page, implemented by LearningLogFragment as plain text
 * views.
 */
package com.jalnoren.plugin.parentcenter.ui.view

import com.jalnoren.plugin.parentcenter.bean.LogBean
import com.jalnoren.plugin.parentcenter.bean.QuantitativeTableBean

/**
 * 学习日志页：日志、能力值表、周报
 */
interface LearningLogView : BaseView {
    fun initLogData(logs: List<LogBean>)

    fun initQuantitativeTableData(list: List<QuantitativeTableBean>)

    fun showAndHideWeekReport(show: Boolean, isNew: Boolean)
}
