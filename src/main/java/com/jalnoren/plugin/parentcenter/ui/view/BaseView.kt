package com.jalnoren.plugin.parentcenter.ui.view

/**
 * 家长中心页面（presenter 的 mView）
 */
interface BaseView
