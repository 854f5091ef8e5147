/*
 * Hosts a two-tab screen that swaps between a download-management child fragment and a video-cache
 * child fragment inside one TabLayout. newInstance stores the starting tab in the arguments Bundle
 * under INDEX_KEY, and onCreate reads it into tabIndex and loads that child directly. initViews
 * builds the tab views and selects the starting tab, and only then attaches the listener that
 * calls loadNewFragment on later selections. Child fragments are created on first use and kept in
 * the fragments array, so returning to a tab reuses the same instance. changeTab lets outside
 * callers switch tabs through that same listener path.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter2
import com.jalnoren.plugin.parentcenter.callback.TabView
import com.jalnoren.plugin.parentcenter.input.TabUtils
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.google.android.material.tabs.TabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 描述：空间管理界面
 */
internal class SpaceManagerFragment : BaseFragment<BaseView, BasePresenter2<BaseView>>(),
    TabView {

    companion object {
        /**
         * Bundle key that newInstance writes and onCreate reads to carry the starting tab
         * position.
         */
        const val INDEX_KEY = "index"

        // 热修复补丁入口
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The index is not checked here; onCreate passes it to loadNewFragment, which ignores
         * positions above 1.
         */
        fun newInstance(index: Int): SpaceManagerFragment {
            val patchRedirect =
                PatchProxy.proxy(
                    arrayOf(index),
                    this,
                    changeQuickRedirect,
                    false,
                    "newInstance(int)",
                    arrayOf(Int::class.java),
                    SpaceManagerFragment::class.java
                )
            // When the hot-fix redirect supplies this method, its result is returned and the
            // normal construction below is skipped.
            if (patchRedirect.isSupported) {
                return patchRedirect.result as SpaceManagerFragment
            }

            val fg = SpaceManagerFragment()
            val bundle = Bundle()
            bundle.putInt(INDEX_KEY, index)
            fg.arguments = bundle
            return fg
        }
    }

    /**
     * Position of the tab to show, 0 when no arguments are set; changeTab updates it, but user
     * taps on the tabs do not.
     */
    private var tabIndex = 0
    //用来管理当前页面
    private val fragments = arrayOfNulls<BaseFragment<*, *>>(2)

    /**
     * 加载新的fragment
     *
     * @param pos 目标fragment 的下标
     */
    private fun loadNewFragment(pos: Int) {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(pos),
            this,
            changeQuickRedirect,
            false,
            "loadNewFragment(int)",
            arrayOf(
                Int::class.javaPrimitiveType
            ),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        // Positions past the array end are dropped; for example, pos 2 gives 2 > 1 and returns
        // without loading anything.
        if (pos > fragments.size - 1) return
        // The child is created only on the first visit to a position; later visits reuse the
        // cached instance and its state.
        if (fragments[pos] == null) {
            when (pos) {
                0 -> fragments[pos] = DownloadManagerFragment.newInstance()
                1 -> fragments[pos] = VideoManagerFragment.newInstance()
                else -> fragments[pos] = DownloadManagerFragment.newInstance()
            }
        }

        loadFragment(fragments[pos])
    }

    /**
     * Records the requested tab and selects it, and the selection reaches onTabSelected, which
     * loads the child. For example, changeTab(5) with two tabs sets tabIndex to 5, but getTabAt
     * returns null and nothing is selected. Selecting the tab that is already selected goes to the
     * empty onTabReselected instead.
     */
    override fun changeTab(tab: Int) {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(tab),
            this,
            changeQuickRedirect,
            false,
            "changeTab(int)",
            arrayOf(
                Int::class.javaPrimitiveType
            ),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        tabIndex = tab
        val holderFrame = holderFrame
        try {
            // Any exception from the view lookup or the selection is swallowed, so such a call
            // changes nothing beyond tabIndex.
            holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).getTabAt(tab)?.select()
        } catch (e: Exception) {
        }
    }

    override fun initViews() {
        val patchRedirect =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "initViews()", arrayOf(), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        val holderFrame = holderFrame

        TabUtils.initTabLayout(holderFrame.findViewById<TabLayout>(R.id.rg_titleTop), 78, 78)
        // Each tab's custom view starts highlighted only if its position equals tabIndex, so the
        // first look is right without the listener firing.
        holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).getTabAt(0)?.customView =
            TabUtils.createTabView(holderFrame.context, "下载管理", tabIndex == 0)
        holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).getTabAt(1)?.customView =
            TabUtils.createTabView(holderFrame.context, "视频缓存", tabIndex == 1)

        // This selection happens before the listener below is attached, so it does not call
        // loadNewFragment; onCreate loads the starting child itself.
        holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).getTabAt(tabIndex)?.select()

        holderFrame.findViewById<TabLayout>(R.id.rg_titleTop)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val patchRedirect =
                        PatchProxy.proxy(
                            arrayOf(tab),
                            this,
                            changeQuickRedirect,
                            false,
                            "onTabSelected(TabLayout\$Tab)",
                            arrayOf(
                                TabLayout.Tab::class.java
                            ),
                            Void.TYPE
                        )
                    if (patchRedirect.isSupported) {
                        return
                    }
                    // Keeps the tab highlight in step with the selection and loads the matching
                    // child; tabIndex is left unchanged.
                    TabUtils.setTabSelected(tab, true)
                    loadNewFragment(tab!!.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val patchRedirect =
                        PatchProxy.proxy(
                            arrayOf(tab),
                            this,
                            changeQuickRedirect,
                            false,
                            "onTabUnselected(TabLayout\$Tab)",
                            arrayOf(
                                TabLayout.Tab::class.java
                            ),
                            Void.TYPE
                        )
                    if (patchRedirect.isSupported) {
                        return
                    }
                    TabUtils.setTabSelected(tab, false)
                }

                // Reselecting the current tab does nothing, so its child is not reloaded.
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
    }

    /**
     * No presenter is used; the fragment only switches children.
     */
    override fun initPresenter(): BasePresenter2<BaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            "onCreate(Bundle)",
            arrayOf(
                Bundle::class.java
            ),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_space_manager)
        val arguments = arguments
        // Without arguments, tabIndex keeps its default of 0.
        if (arguments != null) {
            tabIndex = arguments.getInt(INDEX_KEY, 0)
        }
        initializationData()
        // Runs last, after the layout is set and tabIndex is read, so the stored starting position
        // is the one loaded.
        loadNewFragment(tabIndex)
    }
}
