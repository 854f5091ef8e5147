/*
 * A shared click listener that opens the user agreement on the current login activity.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqymember

import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreHelper
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin

/**
 * Description: 用户协议点击跳转
 */
internal object LoginDialogUserAgreementClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The activity is looked up at click time, not when the listener is attached.
        JalnorenCoreHelper.toUserAgreementTitle(JalnorenLogin.activity)
    }
}
