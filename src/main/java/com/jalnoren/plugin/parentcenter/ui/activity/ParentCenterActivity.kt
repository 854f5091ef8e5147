/*
 * Hosts one fragment at a time in fl_content, chosen by a tab index taken from the intent or from
 * the left menu. Menu ids line up with the TAB constants by position. Index 3 opens the feedback
 * activity instead of a page and leaves the current page and selection untouched. The account page
 * gets a listener that sends the user back to the learning log when the page closes.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseActivity
import com.jalnoren.plugin.parentcenter.bean.LoadFramgentBean
import com.jalnoren.plugin.parentcenter.callback.CourseTabListener
import com.jalnoren.plugin.parentcenter.ui.fragment.AccountManagerFragment
import com.jalnoren.plugin.parentcenter.ui.fragment.SpaceManagerFragment
import com.jalnoren.plugin.parentcenter.ui.fragment.LearningLogFragment

/**
 * 家长中心：左边的菜单（学习日志、空间管理、帐号管理）切换右边的分页，帮助与反馈打开常见问题页；
 * 帐号页关闭时（退出登录、未登录）回到学习日志
 */
class ParentCenterActivity : BaseActivity() {

    private var tab = TAB_LEARNING_LOG

    override fun initContentView(): View = View.inflate(this, R.layout.pc_activity_parent_center, null)

    override fun initData() {
        // An absent extra opens the learning log. A value outside 0 to 3 falls through to
        // createPage's else branch and also shows the learning log, with no menu item marked.
        tab = intent.getIntExtra(EXTRA_TAB, TAB_LEARNING_LOG)
    }

    override fun initView() {
        showTab(tab)
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }
        // A button's position in MENU is its tab index, so reordering MENU changes which page each
        // button opens.
        MENU.forEachIndexed { index, id -> findViewById<View>(id).setOnClickListener { showTab(index) } }
    }

    fun showTab(index: Int) {
        if (index == TAB_HELP) {
            FeedbackActivity.toActivity(this, getString(R.string.pc_common_problems))
            return
        }
        tab = index
        MENU.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
        // Each call builds a new fragment and commits at once, so tapping the current tab again
        // recreates its page.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, createPage(index)).commitNowAllowingStateLoss()
    }

    private fun createPage(index: Int): Fragment = when (index) {
        TAB_SPACE -> SpaceManagerFragment.newInstance(0)
        // backToLog is a property set at construction, so it is ready well before the first
        // createPage call from initView.
        TAB_ACCOUNT -> AccountManagerFragment().also { it.listener = backToLog }
        else -> LearningLogFragment()
    }

    private val backToLog = object : CourseTabListener {
        override fun closeCourseIntroduce(fragment: Fragment) {
            // the account page closes from its onResume, inside the fragment manager's own transaction
            window.decorView.post { showTab(TAB_LEARNING_LOG) }
        }

        override fun tabSelect(statusCode: Int, tabID: Int, loadFramgentBean: LoadFramgentBean?) {
        }
    }

    companion object {
        const val EXTRA_TAB = "tab"
        const val TAB_LEARNING_LOG = 0
        const val TAB_SPACE = 1
        const val TAB_ACCOUNT = 2
        const val TAB_HELP = 3
        private val MENU = intArrayOf(R.id.tab_learning_log, R.id.tab_space, R.id.tab_account, R.id.tab_help)

        /**
         * Starts the activity at the given tab. Passing TAB_HELP opens the feedback page straight
         * away, with no page in the content area underneath.
         */
        fun open(activity: Activity, tab: Int) {
            activity.startActivity(Intent(activity, ParentCenterActivity::class.java).putExtra(EXTRA_TAB, tab))
        }
    }
}
