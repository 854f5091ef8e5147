/*
 * Tracks where the four parent-center videos (brush, eat, siesta, sitting) are on disk and decides
 * when to prompt for their download. A VideoZipBean is loaded from PCKeyChainUtils under
 * "zip_address" when the object is first used, and setVideoZip replaces it both in memory and in
 * that store. Each path getter appends one of the bean's url fields to the video directory and
 * returns the absolute path only if that file exists. As a result, isResourceMissing and
 * shouldShowResourceTip reflect what is actually on disk. checkWifiAndDownload starts the dialog
 * chain that ends in ProtectionDialog.
 */
package com.jalnoren.plugin.parentcenter.data

import android.content.Context
import android.text.TextUtils
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean
import com.jalnoren.plugin.parentcenter.callback.OperationCallback
import com.jalnoren.plugin.parentcenter.dialog.MobileDataDialog
import com.jalnoren.plugin.parentcenter.dialog.ProtectionDialog
import com.jalnoren.plugin.parentcenter.input.JsonUtil
import com.jalnoren.plugin.parentcenter.input.ParentCenterUtil
import com.jalnoren.plugin.parentcenter.input.StoragePathHelper
import com.jalnoren.plugin.parentcenter.mail.DialogManager
import com.jalnoren.utils.PCKeyChainUtils
import com.jalnoren.utils.ToastUtil
import com.google.gson.reflect.TypeToken
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper
import java.io.File

/**
 * 类描述：视频压缩包管理，检测资源是否下载，以及地址
 */
object VideoZipManager {

    /**
     * PatchProxy.proxy checks this at the top of each method and of the property getter; a
     * supported call returns the patched result and skips the body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    //保存的url
    private var videoZip: VideoZipBean? = null

    init {
        // Runs once, on first access to the object, so a value saved by setVideoZip in an earlier
        // run is available before any getter is called. An empty or missing stored value leaves
        // videoZip null.
        val values = PCKeyChainUtils.getValues("zip_address")
        if (!TextUtils.isEmpty(values)) {
            val type = object : TypeToken<VideoZipBean>() {

            }.type
            videoZip = JsonUtil.fromJsonType(values, type)
        }
    }

    //是否有视频资源缺失
    val isResourceMissing: Boolean
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "case()", arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            // True as soon as any one of the four videos is absent, and also true when there is no
            // VideoZipBean at all. The || chain stops at the first missing file, so later files
            // are not checked.
            return TextUtils.isEmpty(getBrushPath()) || TextUtils.isEmpty(getEatPath()) || TextUtils.isEmpty(getSiestaPath()) || TextUtils.isEmpty(getSittingPath())
        }

    /**
     * //判断WIFI并下载弹dialog
     */
    fun checkWifiAndDownload(context: Context, callback: OperationCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, callback), this, changeQuickRedirect, false, "do(Context,d)", arrayOf<Class<*>>(Context::class.java, OperationCallback::class.java), Void.TYPE).isSupported) return
        // With no connection at all, only a toast is shown, no dialog opens, and the callback is
        // not invoked.
        if (!ParentCenterUtil.isNetworkConnected(context)) {
            //无网络
            ToastUtil.showToastShort("当前网络不可用")
            return
        }
        // On mobile data a MobileDataDialog confirmation is shown first, and ProtectionDialog follows
        // only after confirm. Otherwise ProtectionDialog opens straight away.
        if (ParentCenterUtil.isMobileConnected()) {
            //先弹确认框，确认后再弹出 ProtectionDialog
            val downloadConfirmDialog = MobileDataDialog(context, DownloadConfirmListener(context, callback))
            DialogManager.showDialog(downloadConfirmDialog)
        } else {
            DialogManager.showDialog(ProtectionDialog(context, callback))

        }
    }

    /**
     * 是否弹提示：已登录且有事件开关打开、资源未下载时
     */
    fun shouldShowResourceTip(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "else()", arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // The checks run in order: logged out returns false, both switches off returns false, and
        // only then is the disk checked. Example: logged in, baby alarm on, sitting tip off and
        // eat video absent gives true.
        if (!LoginManager.isLogin()) {
            return false
        } else if (!isBabyAlarmOn() && !isSittingTipOn()) {
            return false
        }
        return VideoZipManager.isResourceMissing
    }

    fun getSittingPath(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "new()", arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        if (videoZip != null) {
            if (!TextUtils.isEmpty(videoZip!!.sitting_url)) {
                // This is plain string concatenation of the directory and sitting_url; no
                // separator is inserted.
                val pathStr = StoragePathHelper.getVideoDir() + videoZip!!.sitting_url
                val file = File(pathStr)
                // A configured name whose file is absent returns "" just like an unset name, so
                // callers cannot tell the two cases apart.
                return if (file.exists()) file.absolutePath else ""
            }
        }
        return ""
    }

    fun getSiestaPath(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "for()", arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        if (videoZip != null) {
            if (!TextUtils.isEmpty(videoZip!!.siesta_url)) {
                // Same lookup as getSittingPath, using siesta_url.
                val pathStr = StoragePathHelper.getVideoDir() + videoZip!!.siesta_url
                val file = File(pathStr)
                return if (file.exists()) file.absolutePath else ""
            }
        }
        return ""
    }

    fun getEatPath(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "if()", arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        if (videoZip != null) {
            if (!TextUtils.isEmpty(videoZip!!.eat_url)) {
                // Same lookup as getSittingPath, using eat_url.
                val pathStr = StoragePathHelper.getVideoDir() + videoZip!!.eat_url
                val file = File(pathStr)
                return if (file.exists()) file.absolutePath else ""
            }
        }
        return ""
    }

    /**
     * 是否开启宝宝提醒
     */
    fun isBabyAlarmOn(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "goto()", arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return RestTimeHelper.getBabyAlarmSwitch()
    }

    /**
     * 是否开启坐姿提醒
     */
    fun isSittingTipOn(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "this()", arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return RestTimeHelper.getSittingTipSwitch()
    }

    /**
     * 判断是否登录
     */
    fun isLoggedIn(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "try()", arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return LoginManager.isLogin()
    }

    fun setVideoZip(videoZip: VideoZipBean) {
        if (PatchProxy.proxy(arrayOf<Any>(videoZip), this, changeQuickRedirect, false, "do(VideoZipBean)", arrayOf<Class<*>>(VideoZipBean::class.java), Void.TYPE).isSupported) return
        // Memory is updated before persisting, so getters in this process see the new names at
        // once. The JSON written under "zip_address" is what init reads back on the next start.
        this.videoZip = videoZip
        PCKeyChainUtils.setKeyData("zip_address", JsonUtil.toJson(videoZip))
    }

    fun getBrushPath(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "do()", arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        if (videoZip != null) {
            if (!TextUtils.isEmpty(videoZip!!.brush_url)) {
                // Same lookup as getSittingPath, using brush_url.
                val pathStr = StoragePathHelper.getVideoDir() + videoZip!!.brush_url
                val file = File(pathStr)
                return if (file.exists()) file.absolutePath else ""
            }
        }
        return ""
    }
}
