/*
 * Registers the privacy agreement component as an app module. On application creation it builds an
 * AgreementConfig from app, channel, plugin and screen data and initializes AgreementManagerImpl.
 * After SDK setup it clears the Retrofit client and, outside international builds, points the
 * component at the common base URL and asks AgreementManager to refresh the agreement. Several
 * methods first offer the call to PatchProxy and return early when a patch handles it.
 */
package com.jalnoren.plugin.agreement

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.managers.WebAgreementManager
import com.jalnoren.plugin.agreement.common.AgreementHelper
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.NotchScreenUtil
import com.jalnoren.utils.downloadutils.ApiManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.AgreementManagerImpl
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 *  Desc: 服务器下发 隐私协议
 */
class PluginAgreement constructor(context: Context?) : AppModule<Any?>(context) {
    override fun onApplicationCreate() {
        // When a Robust patch reports the call as supported, the patched code has already run in
        // place of this body, so the method returns without initializing anything.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "onApplicationCreate()", arrayOfNulls<Class<*>>(
                0
            ), Void.TYPE).isSupported) return
        super.onApplicationCreate()
        // Uses the global context from BBHelper rather than the constructor context, which is
        // nullable.
        val context: Context = BBHelper.getAppContext()


        initAgreement(context)
    }

    override fun afterSDKInit() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "afterSDKInit()", arrayOfNulls<Class<*>>(
                0
            ), Void.TYPE).isSupported) return
        super.afterSDKInit()
        //SDK seeting 配置信息初态
        AgreementManagerImpl.setRetrofitClient(null)
        //非国际服才请求协议组件信息
        if (!ApkUtil.isInternationalApp() && !ApkUtil.isDomesticChannelInternationalApp) {
            // This runs only when both checks are false, so international apps and
            // domestic-channel international apps skip the base URL and the agreement update.
            AgreementManagerImpl.setBaseUrl(ApiManager.commonBaseUrl)
            //更新用户协议
            AgreementManager.get().updateAgreement()
        }
    }

    /**
     * 初始化用户协议组件
     *
     * @param context Context
     */
    private fun initAgreement(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                "initAgreement(Context)",
                arrayOf<Class<*>>(Context::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // The first argument is fixed at 1. The channel, plugin list, cert type and company sign
        // come from the running app.
        val appInfo = AgreementConfig.AppInfo(
            1, App.get().channel,
            AgreementHelper.getPlugins(),
            App.getAppInfo().certType, App.getAppInfo().companySign
        )
        //手机信息配置
        val phoneInfo = AgreementConfig.PhoneInfo(
            App.getPhoneConf().width,
            App.getPhoneConf().height
        )
        // The component queries this callback for device details. It carries its own
        // changeQuickRedirect, so the notch lookup can be patched separately from the class
        // methods.
        val infoListener: AgreementConfig.AgreementInfoListener = object : AgreementConfig.AgreementInfoListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun getNotchScreenHeight(): Int {
                val changeQuickRedirect =
                    arrayOf<ChangeQuickRedirect?>(this.changeQuickRedirect)
                val patchProxyResult = PatchProxy.proxy(
                    emptyArray<Any?>(),
                    this,
                    changeQuickRedirect[0],
                    false,
                    "getNotchScreenHeight()",
                    arrayOfNulls<Class<*>?>(0),
                    Int::class.javaPrimitiveType
                )
                if (patchProxyResult.isSupported) {
                    // A patched result is cast to Int, so the patch has to return an integer or
                    // the cast throws.
                    return patchProxyResult.result as Int
                }
                // Falls back to the notch unit size for the context captured from initAgreement.
                return NotchScreenUtil.getNotchUnitSize(context)
            }

            override fun canRequestPermission(permission: String?): Boolean {
                // Returns true for every permission string, including null, without any check.
                return true
            }
        }
        val agreementConfig = AgreementConfig(appInfo, phoneInfo, infoListener)
        //初始化组件
        AgreementManagerImpl.init(context, agreementConfig)
        // The stored privacy consent state is passed as the flag for user information.
        AgreementManager.get().enableUserInfo(
            WebAgreementManager.isAgreePrivacyAgreement()
        )
    }

    override fun getModuleName(): String {
        // The single-element array holds the class-level redirect that PatchProxy checks for a
        // patch of this method.
        val changeQuickRedirect = arrayOf<ChangeQuickRedirect?>(PluginAgreement.changeQuickRedirect)
        val patchProxyResult = PatchProxy.proxy(
            emptyArray<Any?>(), this, changeQuickRedirect[0], false, "getModuleName()", arrayOfNulls<Class<*>?>(
                0
            ), String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return AppModuleName.Agreement
    }

    override fun desc(): String {
        return "隐私协议组件"
    }

    /** 横屏首页的协议入口先过家长验证（place 8121），通过后打开竖屏时直接打开的协议页 */
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or result code is ignored, and no superclass handler is called.
        if (requestCode == 8121 && resultCode == 1) WebAgreementManager.showInternationalAgreement(activity)
    }

    override fun getModuleImpl(): Any {
        return this
    }

    companion object {
        /**
         * Starts as null. Every proxy call in this class reads it, except the listener's, which
         * uses its own field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
