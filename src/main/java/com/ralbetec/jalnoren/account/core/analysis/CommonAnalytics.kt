/*
 * Records login analytics events through AiolosAnalysisManager: a plain login-button click plus
 * three third-party login popup events (exposure, click, authorization). The popup events carry a
 * vendor label picked by checking Huawei availability first and Xiaomi second. When neither vendor
 * is available, nothing is recorded.
 */
package com.ralbetec.jalnoren.account.core.analysis

import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.manager.XiaomiLoginManager
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

object CommonAnalytics {
    /****华为、小米登录**********************************/
    //按钮点击
    private const val LOGIN_BUTTON_CLICK = "T19D7B4DD_E76C_C54D_06AE_AFF94854671D"
    //第三方登录弹窗曝光
    private const val THIRD_LOGIN_EXPOSURE = "GB1B0FB01_9386_5954_F559_CDD40D275976"
    //第三方登录弹窗点击
    private const val THIRD_LOGIN_CLICK = "J892C9809_2B35_89C4_3D82_D62E6A30AA45"
    //第三方登录弹窗授权
    private const val THIRD_LOGIN_AUTHORIZATION = "A1AA89E87_B2D3_D957_8F15_C989CA22A5C5"


    //点击登录按钮
    fun sendLoginButtonClick(value: String) {
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_BUTTON_CLICK, value)
    }

    //第三方登录弹窗曝光
    fun sendThirdLoginExposure() {
        // Huawei is checked first, so a device where both are available is always labelled 华为.
        if (HuaweiLoginManager.isAvailable()) {
            AiolosAnalysisManager.getInstance().recordEvent(THIRD_LOGIN_EXPOSURE, "华为")
        } else if (XiaomiLoginManager.isAvailable()) {
            AiolosAnalysisManager.getInstance().recordEvent(THIRD_LOGIN_EXPOSURE, "小米")
        }
    }

    //第三方登录弹窗点击
    fun sendThirdLoginClick() {
        if (HuaweiLoginManager.isAvailable()) {
            AiolosAnalysisManager.getInstance().recordEvent(THIRD_LOGIN_CLICK, "华为")
        } else if (XiaomiLoginManager.isAvailable()) {
            AiolosAnalysisManager.getInstance().recordEvent(THIRD_LOGIN_CLICK, "小米")
        }
    }

    //第三方登录弹窗授权
    fun sendThirdLoginAuthorization(value: String) {
        if (HuaweiLoginManager.isAvailable()) {
            // The authorization result value goes as an extra argument after the vendor label.
            AiolosAnalysisManager.getInstance().recordEvent(THIRD_LOGIN_AUTHORIZATION, "华为", value)
        } else if (XiaomiLoginManager.isAvailable()) {
            AiolosAnalysisManager.getInstance().recordEvent(THIRD_LOGIN_AUTHORIZATION, "小米", value)
        }
    }

}
