/*
 * A click listener for the SMS login dialog that opens the privacy agreement.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqymember

import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreHelper
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin

/**
 * Description: 隐私政策点击跳转
 */
internal object SmsLoginDialogPrivacyClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The clicked view is ignored, and JalnorenLogin.activity is read at each click.
        JalnorenCoreHelper.toPrivacyAgreementTitle(JalnorenLogin.activity)
    }
}
