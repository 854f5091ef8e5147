/*
 * Builds a variable set of tabs from a JSON list kept in shared preferences and shows one
 * cache-listing child fragment per tab. onCreate sets the layout and runs initializationData. It
 * then calls initCacheData, which parses the stored JSON into kikiCacheList and adds one tab per
 * entry, labelled with that entry's tabName. Selecting a tab calls loadNewFragment with the tab's
 * position. On the first visit, that creates a CacheManagerFragment for the list entry at the same
 * index and caches it in the fragments map. Positions and list indices match because tabs are
 * appended in list order.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BaseLazyFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter2
import com.jalnoren.plugin.parentcenter.base.KikiCacheBean
import com.jalnoren.plugin.parentcenter.callback.TabView
import com.jalnoren.plugin.parentcenter.input.TabUtils
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.utils.SpUtil
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 描述：talk2kiki 空间缓存管理
 */
internal class Talk2kikiSpaceManagerFragment :
    BaseFragment<BaseView, BasePresenter2<BaseView>>(),
    TabView {

    companion object {
        // 热修复补丁入口
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Takes no arguments; all tab content comes from preferences in initCacheData.
         */
        fun newInstance(): Talk2kikiSpaceManagerFragment {
            val patchRedirect = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                "newInstance()",
                arrayOf(),
                Talk2kikiSpaceManagerFragment::class.java
            )
            if (patchRedirect.isSupported) {
                return patchRedirect.result as Talk2kikiSpaceManagerFragment
            }

            return Talk2kikiSpaceManagerFragment()
        }
    }

    /**
     * Null until initCacheData parses a non-empty stored string; if nothing is stored it stays
     * null and no tabs are added.
     */
    private var kikiCacheList: MutableList<KikiCacheBean>? = null

    //用来管理当前页面
    private val fragments = mutableMapOf<Int, BaseLazyFragment>()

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
        // The map is keyed by tab position, and each child is built once from the list entry at
        // that position. For example, the first selection of tab 2 builds a child from
        // kikiCacheList[2], and later selections reuse it. If kikiCacheList is null, the child is
        // built with null.
        if (fragments[pos] == null) {
            fragments.put(pos, CacheManagerFragment.newInstance(kikiCacheList?.get(pos)))
        }
        loadFragment(fragments[pos])
    }

    /**
     * No index is stored here; the call only selects the tab, and an out-of-range position makes
     * getTabAt return null, so nothing happens.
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
        val holderFrame = holderFrame
        try {
            // Any exception from the lookup or the selection is swallowed.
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

        // Styles the TabLayout and attaches the listener only; the tabs themselves come from
        // initCacheData, one per cached list entry.
        TabUtils.initTabLayout(holderFrame.findViewById<TabLayout>(R.id.rg_titleTop), 78, 78)

        // If this listener is attached before initCacheData adds tabs, TabLayout auto-selects the
        // first added tab. That selection reaches onTabSelected and loads child 0; nothing else in
        // this class calls loadNewFragment.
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
                    // A null tab is ignored rather than loading anything.
                    if (tab != null) {
                        TabUtils.setTabSelected(tab, true)
                        loadNewFragment(tab.position)
                    }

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
                    // Clears the highlight of the tab being left.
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
        setContentView(R.layout.fragment_talk_space_manager)
        initializationData()

        // Called last in onCreate, so the layout set by setContentView is in place when tabs are
        // built.
        initCacheData()
    }

    /**
     * 加载需要显示的内容
     */
    private fun initCacheData() {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            "initCacheData()",
            arrayOf(),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        // 将json转换为KikiCacheBean列表，每项生成一个tab
        val json = SpUtil.getString("talk2kiki_cache_list", "")
        // When no non-empty value is stored, parsing is skipped entirely, leaving kikiCacheList
        // null and adding no tabs.
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken captures the generic list type, so Gson builds KikiCacheBean elements
            // instead of untyped maps.
            val kikiCacheBeanType = object : TypeToken<MutableList<KikiCacheBean?>?>() {
            }.type
            kikiCacheList = Gson().fromJson(json, kikiCacheBeanType)
            kikiCacheList?.forEach {
                val holderFrame = holderFrame
                val tabLayout = holderFrame.findViewById<TabLayout>(R.id.rg_titleTop)
                // Each tab gets a custom view labelled with the entry's tabName and created
                // unselected; the listener applies the highlight through setTabSelected. Tabs are
                // appended in list order, so tab position N matches kikiCacheList index N.
                tabLayout.addTab(holderFrame.findViewById<TabLayout>(R.id.rg_titleTop).newTab().also { tab ->
                    tab.customView = TabUtils.createTabView(holderFrame.context, it.tabName, false)
                })
            }
        }
    }

    /**
     * Returns a fixed JSON array of four entries, each with a tabName and a one-item cacheList, in
     * the shape that initCacheData parses.
     */
    fun getTestData(): String {
        return "[\n    {\n        \"tabName\": \"游戏\",\n        \"cacheList\": [\n            {\n                \"timestamp\": \"1581418568000\",\n                \"iconPath\": \"https://www.baidu.com/img/baidu_jgylogo3.gif\",\n                \"resPathList\": [],\n                \"name\": \"名称\"\n            }\n        ]\n    },{\n        \"tabName\": \"游戏\",\n        \"cacheList\": [\n            {\n                \"timestamp\": \"1581418568000\",\n                \"iconPath\": \"https://www.baidu.com/img/baidu_jgylogo3.gif\",\n                \"resPathList\": [],\n                \"name\": \"名称\"\n            }\n        ]\n    },{\n        \"tabName\": \"游戏\",\n        \"cacheList\": [\n            {\n                \"timestamp\": \"1581418568000\",\n                \"iconPath\": \"https://www.baidu.com/img/baidu_jgylogo3.gif\",\n                \"resPathList\": [],\n                \"name\": \"名称\"\n            }\n        ]\n    },{\n        \"tabName\": \"游戏\",\n        \"cacheList\": [\n            {\n                \"timestamp\": \"1581418568000\",\n                \"iconPath\": \"https://www.baidu.com/img/baidu_jgylogo3.gif\",\n                \"resPathList\": [],\n                \"name\": \"名称\"\n            }\n        ]\n    }\n]"
    }
}
