/*
 * Stateless click handler; each click opens the privacy agreement via JalnorenCoreHelper with
 * whatever activity JalnorenLogin holds at that moment.
 */
package com.ralbetec.jalnoren.account.babybusui.login.member

import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreHelper
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin

object MemberLoginSmsDialogPrivacyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        JalnorenCoreHelper.toPrivacyAgreementTitle(JalnorenLogin.activity)
    }
}
