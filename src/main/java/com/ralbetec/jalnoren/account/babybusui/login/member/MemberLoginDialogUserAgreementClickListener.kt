package com.ralbetec.jalnoren.account.babybusui.login.member

import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreHelper
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin

/**
 * Stateless singleton; the user agreement opens against whatever activity JalnorenLogin holds when
 * the click happens.
 */
object MemberLoginDialogUserAgreementClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        JalnorenCoreHelper.toUserAgreementTitle(JalnorenLogin.activity)
    }
}
