/*
 * Holds process-wide agreement settings in a singleton. init stores the Context and
 * AgreementConfig, and the getters then read screen size, app info and listener answers from that
 * config. Each getter has a fixed fallback for when init has not run or a field is missing. The
 * user-info switch is the one value written through AgreementSpUtil instead of being kept in
 * memory. Several members first ask the Robust PatchProxy whether an installed patch handles the
 * call, and when it does they return the patch's result instead of running their own body.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.annotation.SuppressLint
import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.base.BBHelper

object AgreementState {
    /**
     * Lets Java callers reach the object as AgreementState.instance.
     */
    @JvmField
    val instance = this

    /**
     * Kept for the whole process; init or setContext sets it, and PermissionUtils reads it through
     * the context getter.
     */
    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null

    /**
     * While this is null, every guarded member skips PatchProxy and runs its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private var config: AgreementConfig? = null
    private var extraName: String? = null

    /**
     * appName and packageName stay empty strings until init or the matching setters fill them.
     */
    var appName = ""
        private set
    var packageName = ""
        private set

    val notchHeight: Int get() {
        if (changeQuickRedirect != null) {
            val result =
                com.meituan.robust.PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    "break()",
                    arrayOf<Class<*>>(),
                    Integer::class.javaPrimitiveType
                )
            // Only a result the patch reports as supported ends the call early; otherwise the
            // normal logic below runs.
            if (result.isSupported) {
                return result.result as Int
            }
        }
        // Stays 0 when the config, its listener or the listener's value is null.
        var notchScreenHeight = 0
        config?.agreementInfoListener?.getNotchScreenHeight()?.run { notchScreenHeight = this }
        return notchScreenHeight
    }

    /**
     * Call this before relying on the config-backed getters, which return only their fallbacks
     * until it runs.
     */
    fun init(context: Context, config: AgreementConfig) {
        if (changeQuickRedirect != null) {
            if (com.meituan.robust.PatchProxy.proxy(
                    arrayOf<Any>(context, config),
                    this,
                    changeQuickRedirect,
                    false,
                    "do(Context,AgreementConfig)",
                    arrayOf<Class<*>>(
                        Context::class.java,
                        AgreementConfig::class.java
                    ),
                    Void.TYPE
                ).isSupported) {
                return
            }
        }
        appContext = context
        this.config = config
        // readAppName runs here, so a missing app_name resource makes init throw before
        // packageName is set.
        this.appName = readAppName(context)
        this.packageName = BBHelper.getPackageName()
    }

    val screenWidth: Int get() {
        // Before init, or without phoneInfo, width falls back to 1920 and height falls back to
        // 1080.
        return config?.phoneInfo?.width ?: 1920
    }

    val screenHeight: Int get() {
        return config?.phoneInfo?.height ?: 1080
    }

    var isUserInfoEnabled: Boolean
        get() {
        if (changeQuickRedirect != null) {
            val result =
                com.meituan.robust.PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    "goto()",
                    arrayOf<Class<*>>(),
                    java.lang.Boolean.TYPE
                )
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // Read from AgreementSpUtil under the key ENABLE_USER_INFO, with false passed as the
        // default.
        return AgreementSpUtil.instance.getBoolean("ENABLE_USER_INFO", false)
    }
        set(enabled) {
        if (changeQuickRedirect != null) {
            if (com.meituan.robust.PatchProxy.proxy(
                    arrayOf<Any>(java.lang.Byte.valueOf((if (enabled) 1 else 0).toByte())),
                    this,
                    changeQuickRedirect,
                    false,
                    "do(boolean)",
                    arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                    Void.TYPE
                ).isSupported) {
                return
            }
        }
        AgreementSpUtil.instance.putBoolean("ENABLE_USER_INFO", enabled)
    }

    val companySign: String get() {
        return config?.appInfo?.companySign ?: ""
    }

    val certType: String get() {
        return config?.appInfo?.certType ?: ""
    }

    val groupType: Int get() {
        // Falls back to 1, whereas the string fields nearby fall back to an empty string.
        return config?.appInfo?.groupType ?: 1
    }

    val plugins: String get() {
        return config?.appInfo?.plugins ?: ""
    }

    val channel: String get() {
        return config?.appInfo?.channel ?: ""
    }

    val context: Context? get() {
        return appContext
    }

    /**
     * Can replace or clear the Context stored by init; passing null makes
     * PermissionUtils.getRequiredPermissions return null.
     */
    fun setContext(ctx: Context?) {
        appContext = ctx
    }

    fun getExtraName(): String? {
        return extraName
    }

    fun setExtraName(extraName: String?) {
        this.extraName = extraName
    }

    fun canRequestPermission(permission: String): Boolean {
        if (changeQuickRedirect != null) {
            val result =
                com.meituan.robust.PatchProxy.proxy(
                    arrayOf<Any>(permission),
                    this,
                    changeQuickRedirect,
                    false,
                    "do(String)",
                    arrayOf<Class<*>>(String::class.java),
                    java.lang.Boolean.TYPE
                )
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // Permission is allowed by default; only a listener that returns false blocks it, and a
        // null answer keeps true.
        var canPermission = true
        config?.agreementInfoListener?.canRequestPermission(permission)?.let { canPermission = it }
        return canPermission
    }

    val isDebugApp: Boolean get() {
        if (changeQuickRedirect != null) {
            val result =
                com.meituan.robust.PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    "else()",
                    arrayOf<Class<*>>(),
                    java.lang.Boolean.TYPE
                )
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        return BBHelper.isDebugApp()
    }

    /**
     * Overwrites the name read by init, and a later init call overwrites it again; setPackageName
     * behaves the same way.
     */
    fun setAppName(appName: String) {
        if (changeQuickRedirect != null) {
            if (com.meituan.robust.PatchProxy.proxy(
                    arrayOf<Any>(appName),
                    this,
                    changeQuickRedirect,
                    false,
                    "if(String)",
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported) {
                return
            }
        }
        this.appName = appName
    }

    fun setPackageName(packageName: String) {
        if (changeQuickRedirect != null) {
            if (com.meituan.robust.PatchProxy.proxy(
                    arrayOf<Any>(packageName),
                    this,
                    changeQuickRedirect,
                    false,
                    "new(String)",
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported) {
                return
            }
        }
        this.packageName = packageName
    }

    private fun readAppName(context: Context): String {
        if (changeQuickRedirect != null) {
            val result =
                com.meituan.robust.PatchProxy.proxy(
                    arrayOf<Any>(context),
                    this,
                    changeQuickRedirect,
                    false,
                    "do(Context)",
                    arrayOf<Class<*>>(Context::class.java),
                    String::class.java
                )
            if (result.isSupported) {
                return result.result as String
            }
        }
        // Looks up the string by resource name in the app's own package; if no such resource
        // exists, getIdentifier returns 0 and getString throws Resources.NotFoundException to the
        // caller.
        return context.getString(
            context.resources.getIdentifier(
                "app_name",
                "string",
                context.packageName
            )
        )
    }
}
