/*
 * Keeps the privacy agreement (type 1) and the user agreement (type 2) as local HTML files, checks
 * the server for newer versions, and opens the right one on request. requestProtocolUpdate posts
 * to the server, and ProtocolUpdateObserver passes the returned list back to handleProtocolList.
 * checkProtocolUpdates then compares each type's id with the copy saved in AgreementSpUtil and
 * starts a download through ProtocolDownloadObserver when they differ. The observer writes the
 * file and sets the PROTOCOL_INFO_* and PROTOCOL_UPDATE_* keys that this object reads.
 * resetOnVersionUpgrade clears those same files and keys when the app version code goes up, so its
 * keys and file names must stay in step with the observer's.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementController as AgreementCenter
import com.ralbetec.jalnoren.agreement.core.common.AgreementSpUtil
import com.ralbetec.jalnoren.agreement.core.common.AppVersion
import com.ralbetec.jalnoren.agreement.core.common.FileUtils2
import com.ralbetec.jalnoren.agreement.core.common.AgreementState
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 协议管理器（处理隐私协议、用户协议的加载、展示和更新）
 *
 */
internal object AgreementProtocolManager : AgreementController {

    /**
     * Hook used by PatchProxy: each method first calls PatchProxy.proxy with this field, and if
     * the result reports isSupported, that result is returned and the method body is skipped.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 协议本地存储相关常量
    private const val PRIVACY_AGREEMENT_FILE = "privacy_agreement.html"  // 隐私协议文件名
    private const val USER_AGREEMENT_FILE = "user_agreement.html"        // 用户协议文件名

    // 协议类型标识
    private const val TYPE_PRIVACY = "1"  // 隐私协议类型
    /**
     * These strings are matched against ProtocolInfoBean.getTypeText() from the server; the int
     * types 1 and 2 used by the public methods refer to the same two agreements.
     */
    private const val TYPE_USER = "2"     // 用户协议类型

    /**
     * Returns the location of an agreement's HTML rather than its text: a files-dir path, an
     * android_asset URI, or "" when neither exists.
     */
    override fun getAgreementText(context: Context, agreementType: Int): String {
        val result = PatchProxy.proxy(arrayOf(context,agreementType), this, changeQuickRedirect, false, "do(Context,int)", arrayOf(Context::class.java,Int::class.javaPrimitiveType), String::class.java)
        if(result.isSupported){
            return result.result as String
        }
        // A null builder is passed, so resolving the path here never calls setPath on any builder;
        // any type other than 1 or 2 gives "".
        return when (agreementType) {
            1 -> resolvePrivacyPath(context, null)
            2 -> resolveUserPath(context, null)
            else -> ""
        }
    }

    /**
     * Returns true only when a config could be built and the page was opened, and false for other
     * agreement types or when no HTML is found.
     */
    override fun showAgreement(activity: Activity,property: AgreementManager.Builder): Boolean {
        val result = PatchProxy.proxy(arrayOf(activity,property), this, changeQuickRedirect, false, "showAgreement(Activity,AgreementManager\$Builder)", arrayOf(Activity::class.java,AgreementManager.Builder::class.java), Boolean::class.javaPrimitiveType)
        if(result.isSupported){
            return result.result as Boolean
        }
        // The resolvers called by the build methods also write the chosen path into property
        // before AgreementInfoBean copies it.
        val config: AgreementInfoBean? = when (property.getAgreementType()) {
            AgreementManager.AgreementType.PRIVACY -> buildPrivacyAgreement(activity,property)

            AgreementManager.AgreementType.SERVICE -> buildUserAgreement(activity,property)
            else -> null
        }

        // openAgreementPage runs only for a non-null config, and its result is not checked;
        // reaching it always yields true.
        return config?.let {
            AgreementCenter.openAgreementPage(activity, it)
            true
        } ?: false
    }

    /**
     * 重置协议状态（用于版本升级后重新加载协议）
     * @param context 应用上下文
     * @param agreementType 协议类型（1-隐私协议，2-用户协议）
     */
    private fun resetAgreement(context: Context,
            agreementType: Int
    ) {
        if(PatchProxy.proxy(arrayOf(context,agreementType), this, changeQuickRedirect, false, "if(Context,int)", arrayOf(Context::class.java,Int::class.javaPrimitiveType), Void.TYPE).isSupported){
            return}
        // 根据协议类型确定文件路径和SP存储key
        val filePath: String?
        val agreementInfoKey: String?
        val updateFlagKey: String?
        when (agreementType) {
            // These key and file names must match the ones ProtocolDownloadObserver writes for
            // type "1" and type "2", or the reset would leave stale data behind.
            1 -> {
                filePath = FileUtils2.getFilesDirPath(context) + "web/" + PRIVACY_AGREEMENT_FILE
                agreementInfoKey = "PROTOCOL_INFO_PRIVACY"
                updateFlagKey = "PROTOCOL_UPDATE_PRIVACY"
            }
            2 -> {
                filePath = FileUtils2.getFilesDirPath(context) + "web/" + USER_AGREEMENT_FILE
                agreementInfoKey = "PROTOCOL_INFO_USER"
                updateFlagKey = "PROTOCOL_UPDATE_USER"
            }
            else -> {
                filePath = null
                agreementInfoKey = null
                updateFlagKey = null
            }
        }

        // 清除协议相关数据
        if (filePath != null) {
            // 清除SP中存储的协议信息和更新标识
            if (agreementInfoKey != null) {
                AgreementSpUtil.instance.remove(agreementInfoKey)
            }
            if (updateFlagKey != null) {
                AgreementSpUtil.instance.remove(updateFlagKey)
            }
            // 删除协议本地文件
            val file = File(filePath)
            // Only a regular file is deleted; a missing path or a directory is left alone, and a
            // failed delete is ignored.
            if (file.isFile && file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * 根据版本升级重置隐私协议和用户协议
     */
    fun resetOnVersionUpgrade(context: Context) {
        if(PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, "do(Context)", arrayOf(Context::class.java), Void.TYPE).isSupported){
            return
        }
        // The default is 0, so on the first run with a positive version code both agreements are
        // reset even if nothing was downloaded yet.
        val lastVersionCode = AgreementSpUtil.instance.getLong("LAST_OPEN_VERSION_CODE", 0)
        val version = AppVersion.getVersionCode(context)

        // 检测到版本升级，清空旧协议
        if (version > lastVersionCode) {
            // Example: stored 120 and current 121 reset both agreements; stored 121 and current
            // 121 skip the reset. The current code is written afterwards in every case, so a lower
            // version only lowers the stored value.
            resetAgreement(context, 1)
            resetAgreement(context, 2)
        }

        // 更新最后打开的版本号
        AgreementSpUtil.instance.putLong("LAST_OPEN_VERSION_CODE", version)
    }

    /**
     * 检查协议是否有更新
     * @param agreementType 协议类型（1-隐私协议，2-用户协议）
     * @return true-协议有更新，false-无更新
     */
    fun isProtocolUpdated(agreementType: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf(agreementType), this, changeQuickRedirect, false, "do(int)", arrayOf(Int::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)
        if(result.isSupported){
            return result.result as Boolean
        }
        // Any type other than 1 or 2 returns false without reading preferences.
        val updateKey = when (agreementType) {
            1 -> "PROTOCOL_UPDATE_PRIVACY"
            2 -> "PROTOCOL_UPDATE_USER"
            else -> return false
        }
        // ProtocolDownloadObserver sets this flag to true after a download; in this object it is
        // cleared only by resetAgreement when the version goes up.
        return AgreementSpUtil.instance.getBoolean(updateKey, false)
    }

    /**
     * 请求协议更新列表（回调处理协议列表）
     */
    fun requestProtocolUpdate(context: Context) {
        if(PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, "if(Context)", arrayOf(Context::class.java), Void.TYPE).isSupported){
            return}
        // 检查 API 服务是否已初始化
        if (AgreementCenter.api == null) {
            return
        }

        // The endpoint is built by appending a fixed path to AgreementState's getExtraName()
        // value.
        val reqUrl = AgreementState.instance.getExtraName() + "/v4/get_protocol_update"
        // There is no observeOn, so ProtocolUpdateObserver, and the checks and download requests
        // it starts, run on an io scheduler thread. The returned subscription is not kept, so the
        // request cannot be cancelled here.
        AgreementCenter.api!!.postUrl(reqUrl)
            .subscribeOn(Schedulers.io())
            .subscribe(ProtocolUpdateObserver(context))
    }

    /**
     * 处理协议列表（下载并保存协议）
     * @param protocolList 协议列表
     */
    fun handleProtocolList(context: Context,protocolList: List<ProtocolInfoBean>) {
        // Public entry that ProtocolUpdateObserver uses to pass the server's list.
        checkProtocolUpdates(context,protocolList)
    }

    /**
     * 检查协议更新（遍历协议列表，判断本地未保存或需要更新的协议）
     * @param protocolList 协议列表
     */
    private fun checkProtocolUpdates(context: Context,protocolList: List<ProtocolInfoBean>) {
        if(PatchProxy.proxy(arrayOf(context,protocolList), this, changeQuickRedirect, false, "do(Context,List)", arrayOf(Context::class.java,List::class.java), Void.TYPE).isSupported){
            return
        }
        // These flags make only the first entry of each type count. Example: for a list [type "1"
        // id A, type "1" id B], only A is compared and possibly downloaded.
        var hasPrivacy = false
        var hasUser = false

        for (protocol in protocolList) {
            if (TextUtils.equals(TYPE_PRIVACY, protocol.getTypeText()) && !hasPrivacy) {
                val saved = loadSavedProtocolInfo(context,"PROTOCOL_INFO_PRIVACY", PRIVACY_AGREEMENT_FILE)
                // A download starts when there is no usable saved copy (file missing, empty
                // preference, or bad JSON) or when the saved id differs from the server id.
                // Entries with other type strings are skipped.
                if (saved == null || !TextUtils.equals(saved.getIdText(), protocol.getIdText())) {
                    downloadProtocol(context,protocol)
                }
                hasPrivacy = true
            } else if (TextUtils.equals(TYPE_USER, protocol.getTypeText()) && !hasUser) {
                val saved = loadSavedProtocolInfo(context,"PROTOCOL_INFO_USER", USER_AGREEMENT_FILE)
                if (saved == null || !TextUtils.equals(saved.getIdText(), protocol.getIdText())) {
                    downloadProtocol(context,protocol)
                }
                hasUser = true
            }
        }
    }

    /**
     * 下载协议
     * @param protocol 协议信息（包含下载地址）
     */
    private fun downloadProtocol(context: Context,protocol: ProtocolInfoBean) {
        if(PatchProxy.proxy(arrayOf(context,protocol), this, changeQuickRedirect, false, "do(Context,d)", arrayOf(Context::class.java,ProtocolInfoBean::class.java), Void.TYPE).isSupported){
            return
        }
        // 检查 SSL API 是否已初始化
        AgreementCenter.sslApi ?: return

        // The request runs on io and the observer gets the body on the main thread. Nothing is
        // stored until ProtocolDownloadObserver.onNext succeeds, so a failed download is tried
        // again on the next check.
        AgreementCenter.sslApi!!.getRaw(protocol.getUrlText())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProtocolDownloadObserver(protocol,context))
    }

    /**
     * 根据配置和属性构建隐私协议配置
     */
    private fun buildPrivacyAgreement(context: Context,property: AgreementManager.Builder): AgreementInfoBean? {

        val result = PatchProxy.proxy(arrayOf(context,property), this, changeQuickRedirect, false, "do(Context,AgreementManager\$Builder)", arrayOf(Context::class.java,AgreementManager.Builder::class.java), AgreementInfoBean::class.java)
        if(result.isSupported){
            return result.result as AgreementInfoBean?
        }

        // This also stores the resolved path into property through setPath, so AgreementInfoBean
        // built below gets that path.
        val resolvedPath = resolvePrivacyPath(context,property)

        // A default title is filled in only for view type 0 with an empty title, and this happens
        // even when the method then returns null.
        if (property.getViewType() == 0) {
            if (TextUtils.isEmpty(property.getTitle())) {
                property.setTitle("用户隐私政策")
            }
        }
        // Without a local file or a bundled asset, no page is opened and showAgreement returns
        // false.
        if (TextUtils.isEmpty(resolvedPath)) {
            return null
        }
        // extra carries the update key name only when a newer privacy text was downloaded;
        // otherwise it keeps whatever value the bean's constructor gave it.
        val config = AgreementInfoBean(property).apply {
            // 协议有更新时，通过extra字段标识
            if (AgreementSpUtil.instance.getBoolean("PROTOCOL_UPDATE_PRIVACY", false)) {
                extra = "PROTOCOL_UPDATE_PRIVACY"
            }
        }

        return config
    }

    /**
     * 根据配置和属性构建用户协议配置
     */
    private fun buildUserAgreement(context: Context,property: AgreementManager.Builder): AgreementInfoBean? {
        val result = PatchProxy.proxy(arrayOf(context,property), this, changeQuickRedirect, false, "for(Context,AgreementManager\$Builder)", arrayOf(Context::class.java,AgreementManager.Builder::class.java), AgreementInfoBean::class.java)
        if(result.isSupported){
            return result.result as AgreementInfoBean?
        }
        // Same flow as buildPrivacyAgreement, using the user agreement file, its default title and
        // its update key.
        val resolvedPath = resolveUserPath(context,property)

        if (property.getViewType() == 0) {
            if (TextUtils.isEmpty(property.getTitle())) {
                property.setTitle("用户服务协议")
            }
        }
        if (TextUtils.isEmpty(resolvedPath)) {
            return null
        }
        val config = AgreementInfoBean(property).apply {
                // 协议有更新时，通过extra字段标识
                if (AgreementSpUtil.instance.getBoolean("PROTOCOL_UPDATE_USER", false)) {
                    extra = "PROTOCOL_UPDATE_USER"
                }
        }
        return config
    }

    /**
     * 加载本地已保存的协议信息
     * @param spKey SP中存储协议信息的key
     * @param fileName 协议文件名
     * @return 协议信息；若未保存则返回null
     */
    private fun loadSavedProtocolInfo(context: Context, spKey: String, fileName: String): ProtocolInfoBean? {
        val result = PatchProxy.proxy(arrayOf(context,spKey,fileName), this, changeQuickRedirect, false, "do(Context,String,String)", arrayOf(Context::class.java,String::class.java,String::class.java), ProtocolInfoBean::class.java)
        if(result.isSupported){
            return result.result as ProtocolInfoBean?
        }

        // The saved info counts only when the HTML file is also on disk. A preference entry
        // without its file returns null, which leads checkProtocolUpdates to download again.
        val filePath = FileUtils2.getFilesDirPath(context) + "web/" + fileName
        // 检查协议文件是否存在
        val file = File(filePath)
        if (!file.exists()) {
            return null
        }

        // The JSON here is what ProtocolDownloadObserver saved with Gson.toJson for the same key.
        val jsonString = AgreementSpUtil.instance.getString(spKey, "")
        if (TextUtils.isEmpty(jsonString)) {
            return null
        }

        // Corrupt JSON is logged and treated as "not saved", which also leads to a new download.
        return try {
            Gson().fromJson(jsonString, ProtocolInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 解析并返回用户协议/隐私协议路径。
     * - 优先返回本地 files/web 目录下的协议文件路径；
     * - 若本地不存在但 assets/web 下存在，则返回 file:///android_asset/web/xxx.html；
     * - 两者都不存在时返回空字符串。
     */
    private fun resolvePrivacyPath( context: Context, property: AgreementManager.Builder?): String {
        val result = PatchProxy.proxy(arrayOf(context,property), this, changeQuickRedirect, false, "if(Context,AgreementManager\$Builder)", arrayOf(Context::class.java,AgreementManager.Builder::class.java), String::class.java)
        if(result.isSupported){
            return result.result as String
        }
        val localPath = FileUtils2.getFilesDirPath(context) + "web/" + PRIVACY_AGREEMENT_FILE
        val localFile = File(localPath)
        if (localFile.exists()) {
            val localUri = localFile.path
            property?.setPath(localUri)
            return localUri
        }

        // The asset is looked up by its path relative to the assets root; only the returned value
        // gets the android_asset URI prefix.
        val assetsPath = "web/" + PRIVACY_AGREEMENT_FILE
        if (FileUtils2.assetExists(context, assetsPath)) {
            val assetsUri = "file:///android_asset/${assetsPath}"
            property?.setPath(assetsUri)
            return assetsUri
        }

        // The builder's path is left unchanged in this case.
        return ""
    }

    /**
     * Mirrors resolvePrivacyPath for the user agreement file: files-dir copy first, then the
     * bundled asset, otherwise "".
     */
    private fun resolveUserPath( context: Context, property: AgreementManager.Builder?): String {
        val result = PatchProxy.proxy(arrayOf(context,property), this, changeQuickRedirect, false, "new(Context,AgreementManager\$Builder)", arrayOf(Context::class.java,AgreementManager.Builder::class.java), String::class.java)
        if(result.isSupported){
            return result.result as String
        }
        val localPath = FileUtils2.getFilesDirPath(context) + "web/" + USER_AGREEMENT_FILE
        val localFile = File(localPath)
        if (localFile.exists()) {
            val localUri = localFile.path
            property?.setPath(localUri)
            return localUri
        }

        val assetsPath = "web/" + USER_AGREEMENT_FILE
        if (FileUtils2.assetExists(context, assetsPath)) {
            val assetsUri = "file:///android_asset/${assetsPath}"
            property?.setPath(assetsUri)
            return assetsUri
        }

        return ""
    }

}
