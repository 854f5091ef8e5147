/*
 * Test screen for banner waterfall polling. Config rows are edited in a RecyclerView through
 * TestWaterFallAdapter, saved as Gson JSON in SpUtil under spKey, and restored in initView. Commit
 * reads the rows back, writes the level count and interval into the first item, and stamps every
 * item with the selected ad position and fixed test values. Each start button builds a
 * NormalBannerHandler around a BannerSimplePolling or BannerPriorityPolling with a logging
 * listener, inits it with adConfigList and totalWaitTime, then calls startLoad. The finish and
 * result buttons act on the last handler built and do nothing before the matching start.
 */
package com.jalnoren.plugin.admanager.test

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.R
import com.jalnoren.plugin.admanager.logic.banner.listener.NormalBannerHandler
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerPriorityPolling
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerSimplePolling
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson

class TestWaterFallActivity : BaseAppActivity() {
    /**
     * Holds the editable config rows; commit reads them back through getItems.
     */
    private var adapter: TestWaterFallAdapter? = null

    //最快返回测试策略
    private var fastTestTask: NormalBannerHandler? = null

    //优先级最高测试策略
    private var priorityTestTask: NormalBannerHandler? = null

    //广告配置列表，SP Key
    private val spKey = "SP_KEP_TEST_WATER_FALL_CONFIG_LIST_JSON"

    //当前测试广告位，默认 Banner A
    private var adPosition = "17"

    //广告配置列表
    private var adConfigList: MutableList<AdConfigItemBean> = ArrayList()

    /**
     * 初始化 View
     */
    override fun initContentView(): View {
        return View.inflate(this, R.layout.activity_test_water_fall, null)
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        super.initView()
        var rcc = findViewById<RecyclerView>(R.id.rcc);
        rcc.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = TestWaterFallAdapter(this)
        rcc.adapter = adapter

        // The empty default means nothing was saved, and parsing is skipped.
        val configListStr = SpUtil.getString(spKey, "")
        if (!TextUtils.isEmpty(configListStr)) {
            // The token's generic type makes Gson build AdConfigItemBean elements rather than
            // maps.
            adConfigList =
                Gson().fromJson<Any>(configListStr, ConfigListTypeToken().type) as MutableList<AdConfigItemBean>
            if (!CollectionUtil.isEmpty(adConfigList) && adConfigList != null) {
                adapter?.replaceItems(adConfigList!!)
                // Only the first item carries the waterfall level count and interval, so the two
                // fields are filled from index 0; a saved empty list "[]" fills nothing.
                val adConfigBean = adConfigList!![0]
                findViewById<EditText>(R.id.hierarchyNumberEt).setText(adConfigBean.requestNum)
                findViewById<EditText>(R.id.hierarchyLoadTimeEt).setText(adConfigBean.requestInterval)
            }
        }
        // Logs the raw stored JSON, which is empty when nothing was saved.
        BBLogUtil.ad("广告测试列表，详细信息：$configListStr")
        findViewById<Button>(R.id.addBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                adapter?.addItem()
            }
        })
        findViewById<Button>(R.id.commitBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // toMutableList builds a new list, so rows added to the adapter afterwards stay
                // out of adConfigList until the next commit.
                adConfigList = adapter?.getItems()!!.toMutableList()
                if (!CollectionUtil.isEmpty(adConfigList) && adConfigList != null) {
                    // Both values are at least 1: blank, unparsable or non-positive input becomes
                    // 2 through the getters below.
                    val hierarchyNumber = hierarchyNumber
                    val hierarchyLoadTime = hierarchyLoadTime
                    // Only the first item carries the level count and interval, stored as strings,
                    // e.g. 3 becomes "3".
                    val adConfigBean = adConfigList!![0]
                    adConfigBean.requestNum =
                        hierarchyNumber.toString()
                    adConfigBean.requestInterval =
                        hierarchyLoadTime.toString()
                    // Every item is overwritten with the currently selected adPosition and the
                    // same fixed app id, banner type, advertiser type and format.
                    for (item in adConfigList!!) {
                        item.setAdPosition(adPosition)
                        item.setAdAppId("test1111")
                        item.setBannerType(0)
                        item.setAdvertiserType("99999")
                        item.setAdFormat("7")
                    }
                }
                // The list is saved even when empty, so an empty commit replaces the earlier list
                // with "[]".
                val json: String = Gson().toJson(adConfigList, AdListTypeToken().type)
                SpUtil.putString(spKey, json)
                BBLogUtil.ad("广告测试列表，详细信息：$json")

            }
        })
        findViewById<Button>(R.id.fastTestStartTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // Each click replaces fastTestTask with a new handler, so the finish button then
                // acts on the latest one.
                fastTestTask = NormalBannerHandler("「瀑布流-最快」")
                fastTestTask?.requestTag = "MainActivity"
                // The polling takes the handler's pollingName, which the listener prints in its
                // log lines.
                val polling = BannerSimplePolling(fastTestTask!!.pollingName)
                polling.listener = (FastTestListener(polling))
                fastTestTask?.apply {
                    // totalWaitTime is read from its field at click time; init receives the list
                    // and the timeout before startLoad starts loading.
                    init(adConfigList, polling, totalWaitTime)
                    startLoad()
                }
            }
        })
        findViewById<Button>(R.id.fastTestFinishTv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    fastTestTask?.prepareStrategy()
                }
            })
        findViewById<Button>(R.id.priorityTestStartTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // As with the fast test, every click builds a fresh handler and polling, and the
                // result and finish buttons use the newest.
                priorityTestTask = NormalBannerHandler("「瀑布流-优先级最高」")
                priorityTestTask?.requestTag = "MainActivity"
                val polling = BannerPriorityPolling(priorityTestTask!!.pollingName)
                polling.listener = (PriorityTestListener(polling))
                priorityTestTask?.apply {
                    init(adConfigList, polling, totalWaitTime)
                    startLoad()
                }
            }
        })
        findViewById<Button>(R.id.priorityTestGetResultTv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    // No-op until the priority start button has been pressed once.
                    priorityTestTask?.fallbackStrategy()
                }
            })
        findViewById<Button>(R.id.priorityTestFinishTv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    priorityTestTask?.prepareStrategy()
                }
            })

        initAdPositionListener()


    }

    /**
     * 初始化广告位选择监听器
     */
    private fun initAdPositionListener() {
        // Maps each radio id to a position code; any other id falls back to "17", the same as the
        // field's default.
        findViewById<RadioGroup>(R.id.adPositionRg)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(p0: RadioGroup, p1: Int) {
                    adPosition = when (p1) {
                        R.id.bannerARb -> "17"
                        R.id.bannerB1Rb -> "30"
                        R.id.bannerB2Rb -> "31"
                        R.id.bannerB3Rb -> "32"
                        R.id.splashRb -> "1"
                        R.id.rewordvideoRb -> "23"
                        else -> "17"
                    }
                }
            })
    }

    /**
     * Returns the prefs key under which the config JSON is stored.
     */
    fun getSpKey(): String {
        return spKey
    }

    /**
     * 解析：瀑布流层级数量
     */
    private val hierarchyNumber: Int
        get() {
            // Trimmed input: " 3 " gives 3, while "" or "x" throws NumberFormatException and "-1"
            // fails the check below, so both give 2.
            val defaultNumber = 2
            var parseNumber: Int
            try {
                val numberStr =
                    findViewById<EditText>(R.id.hierarchyNumberEt).text.toString().trim()
                parseNumber = numberStr.toInt()
            } catch (e: NumberFormatException) {
                parseNumber = defaultNumber
            }

            if (parseNumber <= 0) {
                parseNumber = defaultNumber
            }
            return parseNumber
        }

    /**
     * 解析：相邻瀑布流层级间隔时间
     */
    private val hierarchyLoadTime: Int
        get() {
            // Same parsing as the level count: "5" gives 5, and blank, unparsable, zero or
            // negative input gives 2.
            val defaultTime = 2
            var parseTime: Int
            try {
                val timeStr =
                    findViewById<EditText>(R.id.hierarchyLoadTimeEt).text.toString().trim()
                parseTime = timeStr.toInt()
            } catch (e: NumberFormatException) {
                parseTime = defaultTime
            }

            if (parseTime <= 0) {
                parseTime = defaultTime
            }
            return parseTime
        }

    /**
     * 解析：请求广告总时长
     */
    private val totalWaitTime: Long
        get() {
            // Unlike the two getters above, zero or negative input is returned as entered; only
            // unparsable or blank text falls back to 10.
            val defaultTime = 10
            var parseTime: Long
            try {
                val timeStr =
                    findViewById<EditText>(R.id.totalWaitTimeEt).text.toString().trim()
                parseTime = timeStr.toLong()
            } catch (e: NumberFormatException) {
                parseTime = defaultTime.toLong()
            }
            return parseTime
        }

    /**
     * Left with an empty body, so this screen does nothing in the rotation hook.
     */
    override fun setScreenRotation() {
    }
}
