/*
 * Plain holder passed in by the host, and every part may be null. AgreementInfoListener lets the
 * component ask the host for the notch height and whether a given permission may be requested.
 */
package com.ralbetec.jalnoren.agreement.core

/**
 * 协议组件的初始化配置：应用信息、屏幕尺寸与宿主的回调
 */
class AgreementConfig(
    val appInfo: AppInfo?,
    val phoneInfo: PhoneInfo?,
    val agreementInfoListener: AgreementInfoListener?
) {

    /**
     * @param groupType 见 AgreementManager.GroupType
     */
    class AppInfo(
        val groupType: Int,
        val channel: String?,
        val plugins: String?,
        val certType: String?,
        val companySign: String?
    )

    class PhoneInfo(val width: Int, val height: Int)

    interface AgreementInfoListener {
        fun getNotchScreenHeight(): Int

        fun canRequestPermission(permission: String?): Boolean
    }
}
