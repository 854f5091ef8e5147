/*
 * Confirmation dialog for closing QR code payment: it inflates its layout in init, so the cancel
 * and confirm setters can attach callers' click listeners at any time after construction.
 */
package com.jalnoren.plugin.payview.dialog

import android.content.Context
import android.view.View
import com.jalnoren.plugin.payview.R
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.baseservice.template.BaseDialog

/**
 * @describe:二维码支付关闭确认弹框
 */
class QrcodeConfirmCloseDialog(context: Context) : BaseDialog(context, R.style.Common_Dialog) {

    init {
        setContentView(R.layout.dialog_qrcode_confirm_close)
    }

    /**
     * 取消按钮点击事件
     */
    fun setCancelClickListener(clickListener: View.OnClickListener) {
        // Both setters replace any listener set earlier, since a view holds one click listener.
        findViewById<AutoRoundShadowView>(R.id.vCancel).setOnClickListener(clickListener)
    }

    /**
     * 确定按钮点击事件
     */
    fun setCommitClickListener(clickListener: View.OnClickListener) {
        findViewById<AutoRoundShadowView>(R.id.vCommit).setOnClickListener(clickListener)
    }


    /**
     * The empty override swallows the back key, so back never closes this dialog; closing is left
     * to whatever the two click listeners do.
     */
    override fun onBackPressed() {
    }
}
