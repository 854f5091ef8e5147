package com.jalnoren.plugin.parentcenter.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalnoren.base.BaseAppActivity

/**
 * 家长中心页面的基类：内容视图之后依次 initData、initView、initListener；全屏的分页加在给定的容器里
 */
abstract class BaseActivity : BaseAppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        initListener()
    }

    abstract fun initData()

    abstract fun initView()

    abstract fun initListener()

    fun loadFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
    }

    fun removeFregment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
