/*
 * Click handler that ignores the clicked view and opens the user agreement via JalnorenCoreHelper,
 * passing JalnorenLogin's current activity, which may be null.
 */
package com.ralbetec.jalnoren.account.babybusui.login.member

import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreHelper
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin

object MemberLoginSmsDialogUserAgreementClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        JalnorenCoreHelper.toUserAgreementTitle(JalnorenLogin.activity)
    }
}
