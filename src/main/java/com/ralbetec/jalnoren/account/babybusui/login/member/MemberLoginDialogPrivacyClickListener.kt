/*
 * Stateless click handler that opens the privacy agreement via JalnorenCoreHelper, passing
 * whatever activity JalnorenLogin holds at click time.
 */
package com.ralbetec.jalnoren.account.babybusui.login.member

import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreHelper
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin

object MemberLoginDialogPrivacyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        JalnorenCoreHelper.toPrivacyAgreementTitle(JalnorenLogin.activity)
    }
}
