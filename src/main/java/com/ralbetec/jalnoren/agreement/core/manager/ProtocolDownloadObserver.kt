/*
 * Receives one downloaded agreement body for the ProtocolInfoBean it was built with. It writes the
 * body to the matching web/ HTML file and records that bean as JSON along with an update flag in
 * AgreementSpUtil. These file names and keys are the ones AgreementProtocolManager reads and
 * resets. Errors are only logged, so the saved state stays unchanged and a later check downloads
 * again.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementSpUtil
import com.ralbetec.jalnoren.agreement.core.common.FileUtils2
import com.ralbetec.jalnoren.base.proxy.LogUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

/**
 * 协议下载观察者
 * 负责处理协议文件的下载、保存和本地存储信息的更新
 */
internal class ProtocolDownloadObserver(private val protocolInfo: ProtocolInfoBean,val context: Context):Observer<ResponseBody> {
    override fun onSubscribe(d: Disposable) {
        if(PatchProxy.proxy(arrayOf(d), this, changeQuickRedirect, false, "onSubscribe(Disposable)", arrayOf(Disposable::class.java), Void.TYPE).isSupported){
            return
        }
    }

    /**
     * Called on the main thread, as set up in AgreementProtocolManager.downloadProtocol. A type
     * that is neither "1" nor "2" returns before any write.
     */
    override fun onNext(t: ResponseBody) {
        if(PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, "do(ResponseBody)", arrayOf(ResponseBody::class.java), Void.TYPE).isSupported){
            return
        }
        val filePath: String
        val updateKey: String
        val infoKey: String

        when {
            // 处理隐私协议
            TextUtils.equals("1", protocolInfo.getTypeText()) -> {
                filePath = FileUtils2.getFilesDirPath(context) + "web/" + "privacy_agreement.html"
                updateKey = "PROTOCOL_UPDATE_PRIVACY"
                infoKey = "PROTOCOL_INFO_PRIVACY"
            }

            // 处理用户协议
            TextUtils.equals("2", protocolInfo.getTypeText()) -> {
                filePath = FileUtils2.getFilesDirPath(context) + "web/" + "user_agreement.html"
                updateKey = "PROTOCOL_UPDATE_USER"
                infoKey = "PROTOCOL_INFO_USER"
            }

            // 未知类型，不做处理
            else -> return
        }

        // 保存协议文件并更新本地存储信息
        if (!TextUtils.isEmpty(filePath)) {
            // The whole body is read into one string and stored as UTF-8 bytes. The file is
            // written before the info key, so loadSavedProtocolInfo does not find info without a
            // file after this step.
            FileUtils2.writeBytes(filePath, t.string().toByteArray())

            // 保存协议信息供下次免重拉使用
            AgreementSpUtil.instance.putString(infoKey, Gson().toJson(protocolInfo))
            // Saving the bean makes the next checkProtocolUpdates see the same id and skip the
            // download; the flag is what the build methods use to set extra.
            AgreementSpUtil.instance.putBoolean(updateKey, true)
        }
    }


    /**
     * Failures are only logged; no file or preference is touched.
     */
    override fun onError(e: Throwable) {
        if(PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, "onError(Throwable)", arrayOf(Throwable::class.java), Void.TYPE).isSupported){
            return
        }
        LogUtil.e("[agreement]", e.message)
    }

    override fun onComplete() {
        // 无需处理
    }

    /**
     * Hook checked by PatchProxy for this class's methods.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
