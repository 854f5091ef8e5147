/*
 * A shared click listener that opens the privacy agreement on the current login activity.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqymember

import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreHelper
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin

/**
 * Description: 隐私政策点击跳转
 */
internal object LoginDialogPrivacyClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The clicked view is ignored, and the activity is read at click time.
        JalnorenCoreHelper.toPrivacyAgreementTitle(JalnorenLogin.activity)
    }
}
