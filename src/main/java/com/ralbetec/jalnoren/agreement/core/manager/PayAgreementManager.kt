/*
 * Adds a pay agreement (type 3 / PAY) and hands privacy and service requests on to
 * AgreementProtocolManager. Its build step fills in an AgreementInfoBean itself: view type 0, a
 * default title, a debug or release H5 address ending in "agreement", and a local path under the
 * files dir. Like the other manager, every method first asks PatchProxy, through
 * changeQuickRedirect, whether the call is redirected.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementController as AgreementCenter
import com.ralbetec.jalnoren.agreement.core.common.AgreementState
import com.ralbetec.jalnoren.agreement.core.common.FileUtils2
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 支付协议管理器，用于处理支付协议的加载和展示
 *
 */
internal object PayAgreementManager : AgreementController {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 支付协议本地文件的相对路径
    private const val PAY_AGREEMENT_PATH = "gamecenter/agreement/pay"


    /**
     * Types 1 and 2 use AgreementProtocolManager's lookup, type 3 gives the pay path, and any
     * other type gives "".
     */
    override fun getAgreementText(context: Context, agreementType: Int): String {
        val result = PatchProxy.proxy(arrayOf(context,agreementType), this, changeQuickRedirect, false, "do(Context,int)", arrayOf(Context::class.java,Int::class.javaPrimitiveType), String::class.java)
        if(result.isSupported){
            return result.result as String
        }
        return when (agreementType) {
            2 -> AgreementProtocolManager.getAgreementText(context, agreementType)
            1 -> AgreementProtocolManager.getAgreementText(context, agreementType)
            3 -> resolvePayPath(context)
            else -> ""
        }
    }

    override fun showAgreement(activity: Activity,property: AgreementManager.Builder): Boolean {
        val result = PatchProxy.proxy(arrayOf(activity,property), this, changeQuickRedirect, false, "showAgreement(Activity,AgreementManager\$Builder)", arrayOf(Activity::class.java,AgreementManager.Builder::class.java), Boolean::class.javaPrimitiveType)
        if(result.isSupported){
            return result.result as Boolean
        }
        // SERVICE and PRIVACY return AgreementProtocolManager's result directly, so only PAY
        // reaches the openAgreementPage step below.
        val config: AgreementInfoBean? = when (property.getAgreementType()) {
            AgreementManager.AgreementType.SERVICE -> {
                return AgreementProtocolManager.showAgreement(activity,property)
            }
            AgreementManager.AgreementType.PRIVACY -> {
                return AgreementProtocolManager.showAgreement(activity,property)
            }
            AgreementManager.AgreementType.PAY -> buildPayAgreement(activity,property)

            else -> null
        }
        return config?.let {
            AgreementCenter.openAgreementPage(activity, it)
            true
        } ?: false
    }

    /**
     * 根据配置和属性构建支付协议
     */
    private fun buildPayAgreement(context: Context,property: AgreementManager.Builder): AgreementInfoBean? {
        val result = PatchProxy.proxy(arrayOf(context,property), this, changeQuickRedirect, false, "do(Context,AgreementManager\$Builder)", arrayOf(Context::class.java,AgreementManager.Builder::class.java), AgreementInfoBean::class.java)
        if(result.isSupported){
            return result.result as AgreementInfoBean?
        }
        // Unlike the other agreement types, this never returns null. The path is assigned without
        // checking that the file exists, so the page opens even when resolvePayPath would return
        // "".
        val config = AgreementInfoBean(property)

        // 支付协议固定使用展示类型 0
        config.viewType = 0

        // 设置默认标题
        if (TextUtils.isEmpty(config.title)) {
            config.title = "付费协议"
        }

        // 设置H5地址
        config.h5Url = getApiBaseUrl() + "agreement"


        // 设置本地协议文件路径
        config.path = FileUtils2.getFilesDirPath(context) + PAY_AGREEMENT_PATH

        return config
    }

    /**
     * 获取API基础URL
     */
    private fun getApiBaseUrl(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "do()", arrayOf<Class<*>>(), String::class.java)
        if(result.isSupported){
            return result.result as String
        }
        return run {
            // AgreementState's debug flag picks the beta host; the returned base ends with "/", so
            // appending "agreement" gives a full address.
            if (AgreementState.instance.isDebugApp) {
                "https://beta-api.service.example/"  // 测试环境支付协议地址
            } else {
                "https://api.service.example/"  // 生产环境支付协议地址
            }
        }
    }

    /**
     * 解析并返回支付协议路径
     * - 本地 files/gamecenter/agreement/pay 存在时返回该路径；
     * - 若本地不存在则返回空字符串。
     *
     * @param context 用于获取文件路径的上下文对象
     * @return 协议文件路径；不存在时返回空字符串
     */
    private fun resolvePayPath(context: Context): String {
        val result = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, "do(Context)", arrayOf(Context::class.java), String::class.java)
        if(result.isSupported){
            return result.result as String
        }
        // 检查本地协议文件
        val apkPath = FileUtils2.getFilesDirPath(context) + PAY_AGREEMENT_PATH
        // Only the files-dir copy is checked; there is no bundled-asset fallback for the pay
        // agreement.
        if (FileUtils2.fileExists(apkPath)) {
            return apkPath
        }

        // 不存在时，返回空字符串
        return ""
    }

}
