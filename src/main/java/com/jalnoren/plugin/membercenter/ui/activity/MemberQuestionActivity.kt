/*
 * Shows a list of question-and-answer rows in a RecyclerView, with a close button. onCreate sets
 * the layout, builds the adapter in initView, fills it in loadQuestions, then wires the close
 * button. loadQuestions needs mAdapter to exist, so initView must run first. Default questions are
 * shown right away, and the repository's result is passed to setData again when its callback
 * fires. When the notch inset changes, the close button is shifted right by the left inset.
 */
package com.jalnoren.plugin.membercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.plugin.membercenter.R
import com.jalnoren.plugin.membercenter.bean.VipQuestionBean
import com.jalnoren.plugin.membercenter.analytics.EventTracker
import com.jalnoren.plugin.membercenter.repository.VipQuestionRepository
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.member_activity_member_question.*
import kotlinx.android.synthetic.main.member_adapter_question.view.*

/**
 * 常见问题
 */
class MemberQuestionActivity : BaseActivity() {

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MemberQuestionActivity::class.java))
            // Passing 0 for both animations opens the screen without a transition animation.
            activity.overridePendingTransition(0, 0)
        }
    }

    // Assigned only in initView, so any access before that throws
    // UninitializedPropertyAccessException.
    lateinit var mAdapter: BaseAdapter<VipQuestionBean>

    /**初始化RecyclerView*/
    private fun initView() {
        EventTracker.trackEvent("常见问题", "页面曝光")
        LayoutUtil.setViewPadding(rvContent, 0f, 40f, 0f, 40f)
        rvContent.layoutManager = LinearLayoutManager(this)
        mAdapter = object : BaseAdapter<VipQuestionBean>(R.layout.member_adapter_question) {
            override fun convert(holder: BaseViewHolder, item: VipQuestionBean) {
                holder.itemView.tvQuestion.text = item.question
                holder.itemView.tvAnswer.text = item.answer
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
                    // Stretch the shadow background to the measured content height
                    holder.itemView.rlContent.post {
                        val layoutParams = holder.itemView.roundShadowView.layoutParams
                        layoutParams.height = holder.itemView.rlContent.height
                        holder.itemView.roundShadowView.layoutParams = layoutParams
                    }
                }
            }
        }
        rvContent.adapter = mAdapter
    }

    private fun loadQuestions() {
        mAdapter.setData(VipQuestionRepository.loadDefaultQuestions())
        // The failure callback is empty, so on error the default questions set just above stay
        // visible.
        VipQuestionRepository.loadQuestions({ questions ->
            mAdapter.setData(questions)
        }) {}
    }

    private fun initCloseButton() {
        rlClose.setOnClickListener {
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_activity_member_question)
        initView()
        loadQuestions()
        initCloseButton()
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Moving the button right by the left inset keeps it clear of a notch on the left edge.
        rlClose.translationX = left.toFloat()
    }
}
