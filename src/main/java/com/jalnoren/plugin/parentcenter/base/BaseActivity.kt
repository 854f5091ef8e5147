/*
 * Both helpers use commitAllowingStateLoss, so they do not throw after state is saved, but such a
 * change can be lost on restore. loadFragment adds rather than replaces, so repeated calls stack
 * fragments in the container.
 */
package com.jalnoren.plugin.parentcenter.base

import androidx.fragment.app.Fragment
import com.jalnoren.base.BaseAppActivity

/**
 * 家长中心页面的基类（initData、initView、initListener 由 BaseAppActivity 依次调用）；全屏的分页加在给定的容器里
 */
abstract class BaseActivity : BaseAppActivity() {

    fun loadFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
    }

    fun removeFregment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
