/*
 * A confirmation dialog shown over an undimmed background that closes itself 1500 ms after
 * onCreate, or sooner if its root layout is tapped.
 */
package com.jalnoren.plugin.membercenter.f.a

import android.content.Context
import android.os.Bundle
import android.view.View

import com.jalnoren.plugin.membercenter.R
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 反馈成功提示
 */
class FeedbackSuccessDialog(context: Context) : BaseDialog(context, R.style.Common_Dialog) {

    private fun setupDismissal() {
        val window = getWindow()
        if (window != null) {
            // A dim amount of 0 leaves the screen behind the dialog fully visible.
            window.setDimAmount(0.0f)
        }
        // The automatic close is posted on the root view, so it runs on that view's message queue.
        findViewById<AutoRelativeLayout>(R.id.lay).postDelayed(object : Runnable {
            override fun run() {
                dismiss()
            }
        }, 1500)
        findViewById<AutoRelativeLayout>(R.id.lay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.member_dialog_customer_feedback_success)

        setupDismissal()
    }
}
