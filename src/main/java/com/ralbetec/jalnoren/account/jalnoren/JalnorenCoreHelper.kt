/*
 * Opens the privacy policy or user agreement page with a title bar through AgreementManager; the
 * activity may be null and is passed on as given.
 */
package com.ralbetec.jalnoren.account.jalnoren

import android.app.Activity
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

object JalnorenCoreHelper {

    /** 打开隐私政策（带标题栏） */
    @JvmStatic
    fun toPrivacyAgreementTitle(activity: Activity?) {
        AgreementManager.get().showAgreement(1).asTitleView("隐私政策").show(activity)
    }

    /** 打开用户协议（带标题栏） */
    @JvmStatic
    fun toUserAgreementTitle(activity: Activity?) {
        AgreementManager.get().showAgreement(2).asTitleView("用户协议").show(activity)
    }
}
