/*
 * Shows a searchable, expandable list of problem groups received as JSON, with a footer that
 * carries version info and a button opening a feedback fragment. toActivity puts the JSON string
 * into the "problems" extra. initData parses it into originalList, and initView builds
 * ProblemAdapter from that list. The search watcher then switches the adapter between originalList
 * and a filtered searchList.
 */
package com.jalnoren.plugin.parentcenter.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.ProblemAdapter
import com.jalnoren.plugin.parentcenter.adapter.ProblemAdapter.ProblemGroup
import com.jalnoren.plugin.parentcenter.base.BaseActivity
import com.jalnoren.plugin.parentcenter.bean.LoadFramgentBean
import com.jalnoren.plugin.parentcenter.callback.CourseTabListener
import com.jalnoren.plugin.parentcenter.input.ParentCenterUtil
import com.jalnoren.plugin.parentcenter.ui.fragment.FeedbackFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.superdo.magina.autolayout.AutoLayout
import kotlinx.android.synthetic.main.activity_common_problem.*

/**
 * Description：常见问题主页面
 */
class FeedbackActivity : BaseActivity() {

    private var mAdapter: ProblemAdapter? = null

    // originalList holds every parsed group and is never filtered; searchList is reused and
    // cleared at the start of each non-empty search.
    private var originalList: MutableList<ProblemGroup> = ArrayList()
    private var searchList: MutableList<ProblemGroup> = ArrayList()

    override fun initContentView(): View {
        return View.inflate(this, R.layout.activity_common_problem, null)
    }

    override fun initData() {
        intent?.let { activity ->
            try {
                val json = activity.getStringExtra("problems")
                // The JSON must be an object mapping each group title to an array of problem
                // strings, e.g. {"Login":["a","b"]} yields one ProblemGroup titled Login with two
                // problems.
                val type = object : TypeToken<Map<String?, List<String?>?>?>() {}.type
                val problemMap: Map<String, List<String>> = Gson().fromJson(json, type)
                for ((key, value1) in problemMap) {
                    val title = key
                    val problems: List<String> = value1
                    originalList.add(ProblemGroup(title, problems))
                }
            } catch (e: Exception) {
                // A missing extra also ends here: Gson returns null for null input, which fails
                // the non-null Map assignment, so any bad or absent data closes the screen.
                e.printStackTrace()
                finish()
            }
        }
    }

    override fun initListener() {
        iv_back.setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(v : android.view.View?) {
                finish()
            }
        })
        // Size is given in raw pixels as 36 AutoLayout units, so it scales with the layout's unit
        // size.
        et_search.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayout.getUnitSize() * 36)
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every change and reads the field itself rather than s; trimming means
            // whitespace-only input restores the full list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchView: android.widget.EditText = et_search
                var searchKey = searchView.getText().toString()
                searchKey = searchKey.trim()
                if (TextUtils.isEmpty(searchKey)) {
                    mAdapter?.setData(originalList)
                } else {
                    searchList.clear()
                    var pIndex = 0
                    for (problemGroup in originalList) {
                        // Plain case-sensitive substring match. A group whose title matches is
                        // added whole without looking at its problems, e.g. key "pay" keeps group
                        // "payment" with all its items.
                        if (problemGroup.title.indexOf(searchKey) != -1) {
                            searchList.add(problemGroup)
                            continue
                        }
                        var cIndex = 0
                        for (problem in problemGroup.problems) {
                            if (problem.indexOf(searchKey) != -1) {
                                searchList.add(problemGroup)
                                // 每个分组只加入一次
                                break
                            }
                            cIndex++
                        }
                        pIndex++
                    }

                    // searchList is filled in one pass over originalList, so matches keep their
                    // original order.
                    mAdapter?.setData(searchList)
                }
                // Needed after both branches so the list redraws with whichever data was set.
                mAdapter?.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun initView() {
//        添加底部信息：版本号及反馈入口
        var bottomView = LayoutInflater.from(this)
            .inflate(R.layout.item_bottom_view, lv_help, false)
        // The view is looked up as nullable, and the text is only set if it exists. The text is
        // "版本号", then the package version name, a space, and the app channel.
        val tv_version : android.widget.TextView? = bottomView.findViewById(R.id.tv_version)
        if (tv_version != null) {
            tv_version.text = "版本号" + ParentCenterUtil.getPackageVersionName(App.get().packageName) + " " + App.get().channel
        }
        //        设置背景图
        val iv_feedback_about_head : android.widget.ImageView  = bottomView.findViewById(R.id.iv_feedback_about_head)
        iv_feedback_about_head.setBackgroundResource(R.mipmap.icon_feedback_about_head)
        var btn_feedback_about : android.widget.TextView = bottomView.findViewById(R.id.btn_feedback_about)
        btn_feedback_about.setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(v : android.view.View?) {
                // Ignores the tap when isFastClick returns true, so quick repeated taps do not
                // stack several feedback fragments.
                if (ParentCenterUtil.isFastClick()) {
                    return
                }
                val feedback = FeedbackFragment()
                // The fragment closes itself through this listener; only closeCourseIntroduce
                // acts, removing the fragment, while tabSelect does nothing here.
                feedback.mListener = object : CourseTabListener {
                    override fun closeCourseIntroduce(fragment: Fragment) {
                        removeFregment(fragment)
                    }

                    override fun tabSelect(homeMenu: Int, tabMenu: Int, loadFragment: LoadFramgentBean?) {
                    }
                }
                loadFragment(R.id.full_screen_fragment, feedback)
            }
        })
        // The footer is added before the adapter is set, so it shows after the last group.
        lv_help.addFooterView(bottomView)
        mAdapter = ProblemAdapter(this, originalList)
        lv_help.setAdapter(mAdapter)
        lv_help.setGroupIndicator(null)
        lv_help.setVerticalScrollBarEnabled(false)
        lv_help.setOnGroupExpandListener(object :
            android.widget.ExpandableListView.OnGroupExpandListener {
            override fun onGroupExpand(group: Int) {
                // Accordion behaviour: expanding one group collapses every other index, so at most
                // one group is open at a time.
                for (i in 0 until mAdapter!!.groupCount) {
                    if (group != i) {
                        lv_help.collapseGroup(i)
                    }
                }
            }
        })
    }

    companion object {

        /**
         * Entry point; problems must be the title-to-list JSON that initData parses.
         */
        fun toActivity(ctx: Context, problems : String) {
            val intent = Intent(ctx, FeedbackActivity::class.java)
            intent.putExtra("problems", problems)
            ctx.startActivity(intent)
        }

    }
}
