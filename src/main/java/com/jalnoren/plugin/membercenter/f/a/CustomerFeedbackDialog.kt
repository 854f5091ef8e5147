/*
 * A dialog that collects a problem description and contact text and posts them, together with the
 * account phone and the app name, to the member feedback API. onCreate inflates the layout and
 * then calls initViews. initViews styles the inputs and the submit button, then registers the
 * listeners. A TextWatcher keeps the character counter current and trims input past maxWordCount.
 * Taps pass through onClick, which debounces each view and then either closes the dialog or
 * submits. The request runs on the IO scheduler and its result is handled on the main thread,
 * where success replaces this dialog with FeedbackSuccessDialog.
 */
package com.jalnoren.plugin.membercenter.f.a

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import com.jalnoren.plugin.membercenter.R
import com.jalnoren.plugin.membercenter.analytics.EventTracker
import com.jalnoren.plugin.membercenter.api.MemberApi
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jonathanfinerty.once.Once

import retrofit2.Response

/**
 * 联系客服
 */
class CustomerFeedbackDialog(context: Context) : BaseDialog(context, R.style.Common_Dialog), View.OnClickListener {

    /**
     * Upper limit on description length in characters, used both for trimming in afterTextChanged
     * and as the total in the counter text.
     */
    val maxWordCount = 300

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     */
    private fun initViews() {
        EventTracker.trackAction("反馈弹窗曝光")
        ShapeBuilder.create().solid(R.color.member_customer_feedback_bg).stroke(1f, R.color.member_customer_feedback_border).radius(20f).build(findViewById<AutoLinearLayout>(R.id.rlContact))
        ShapeBuilder.create().solid(R.color.member_customer_feedback_bg).stroke(1f, R.color.member_customer_feedback_border).radius(20f).build(findViewById<AutoLinearLayout>(R.id.rlDes))

        // Four gradient stops drawn bottom to top with radius 53 give the submit button its
        // rounded pill look.
        val colors = intArrayOf(Color.parseColor("#F7C575"), Color.parseColor("#F2BF6B"), Color.parseColor("#FFD086"), Color.parseColor("#FDDF96"))
        ShapeBuilder.create().gradient(GradientDrawable.Orientation.BOTTOM_TOP, colors, null).radius(53f).build(findViewById<AutoTextView>(R.id.tvSubmit))

        setupListeners()
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tvSubmit).setOnClickListener(this)

        findViewById<AutoEditText>(R.id.etDes).addTextChangedListener(object : TextWatcher {
            // Text after the latest change, recorded in onTextChanged so that afterTextChanged can
            // compare its length with the limit.
            private var lastText: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                lastText = s
            }

            override fun afterTextChanged(s: Editable) {
                showWordCount(s.length)

                selectionStart = findViewById<AutoEditText>(R.id.etDes).selectionStart
                selectionEnd = findViewById<AutoEditText>(R.id.etDes).selectionEnd

                // Past the limit, the character just before the cursor is removed. For example,
                // typing one more character at the end of 300 gives 301, so the selection is
                // 301/301 and delete(300, 301) drops the new character.
                if (lastText!!.length > maxWordCount) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    findViewById<AutoEditText>(R.id.etDes).setText(s)
                    findViewById<AutoEditText>(R.id.etDes).setSelection(tempSelection)//设置光标在最后
                }
            }
        })
        // Shows 0/300字 before any text is entered.
        showWordCount(0)
    }

    /**
     * 提交反馈
     */
    private fun submitFeedback() {
        // Only an empty description blocks submission; the contact field is sent as typed, even
        // when it is empty.
        if (TextUtils.isEmpty(findViewById<AutoEditText>(R.id.etDes).text.toString())) {
            ToastUtil.toastShort("请填写您的问题")
            return
        }
        // Parameter keys are kept exactly as written here, including discription.
        val body = NetUtil
            .createRequestBody()
            .addParameter("tel", AccountManager.getUserData().phone)
            .addParameter("app_name", ApkUtil.getAppName())
            .addParameter("contact", findViewById<AutoEditText>(R.id.etContact).text.toString())
            .addParameter("discription", findViewById<AutoEditText>(R.id.etDes).text.toString())
            .build()
        MemberApi.ApiHolder.getMemberApi().addVipFeedback(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBListResponse<Any>>() {
                override fun onSuccess(response: BBListResponse<Any>) {
                    super.onSuccess(response)
                    // A delivered response can still report failure; the server's resultMessage is
                    // shown if it has one, otherwise a generic failure toast.
                    if (response.isSuccess) {
                        EventTracker.trackAction("提交成功")
                        // The success dialog is created from this dialog's context after dismiss.
                        dismiss()
                        FeedbackSuccessDialog(context).show()
                    } else {
                        if (!TextUtils.isEmpty(response.resultMessage)) {
                            ToastUtil.showToastShort(response.resultMessage)
                        } else {
                            ToastUtil.showToastShort("提交反馈失败")
                        }
                        EventTracker.trackAction("提交失败")
                    }
                }

                // Errors reported through onFail get the same toast and tracking event as a
                // rejected submission.
                override fun onFail(response: Response<BBListResponse<Any>>?, e: Throwable) {
                    super.onFail(response, e)
                    ToastUtil.showToastShort("提交反馈失败")
                    EventTracker.trackAction("提交失败")
                }
            })
    }

    override fun onClick(v: View) {
        // Debounce keyed on the view's toString: a second tap on the same view within 1000 ms is
        // ignored, so a quick double tap on submit sends only one request.
        if (Once.beenDone(1000L, v.toString())) return
        Once.markDone(v.toString())

        if (v == findViewById<ImageView>(R.id.ivClose)) {
            dismiss()
        } else if (v == findViewById<AutoTextView>(R.id.tvSubmit)) {
            submitFeedback()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_dialog_customer_feedback)
        initViews()
    }

    /**
     * 显示当前已经填写的字数
     */
    private fun showWordCount(wordCount: Int) {
        val mTvNumberWords = findViewById<AutoTextView>(R.id.tvNumberWords)
        // The count is the Editable length, so 12 characters display as 12/300字.
        mTvNumberWords.text = "$wordCount/$maxWordCount" + "字"
    }
}
