/*
 * Helpers for agreement page content: reading text from assets or local files, writing bytes to a
 * path, checking whether an asset or file exists, and filling an HTML template or a URL with app
 * details from AgreementState. Template filling and URL building follow one rule: in landscape,
 * the stored screen height is sent as the width and the stored width as the height. I/O errors are
 * printed rather than thrown; reads then give null, an empty string or false.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Description: 文件相关工具类
 *
 */
object FileUtils2 {

    /** web本地资源目录 */
    const val WEB_DIR = "web/"

    /** Assets资源前缀路径 */
    const val ASSET_PREFIX: String = "file:///android_asset/"


    /**
     * 获取本地缓存根目录
     */
    fun getFilesDirPath(context: Context): String {
        // Returns the app's private files directory with a trailing slash, so a file name can be
        // appended directly.
        return context.filesDir.path + "/"
    }

    /**
     * 填充模板，替换其中的关键字段
     *
     * @param html     原始协议内容
     * @param infoBean 协议信息
     * @return html 填充后的协议内容
     */

    fun fillTemplate(html: String?, infoBean: AgreementInfoBean): String {
        // Null or empty html gives an empty string, which also keeps the html!! below from
        // throwing.
        if (TextUtils.isEmpty(html)) return ""
        val width: String
        val height: String
        // In landscape the sizes swap: screenWidth 1080 and screenHeight 1920 give width "1920"
        // and height "1080".
        if (infoBean.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = AgreementState.screenHeight.toString()
            height = AgreementState.screenWidth.toString()
        } else {
            width = AgreementState.screenWidth.toString()
            height = AgreementState.screenHeight.toString()
        }
        // Every occurrence of each {$name$} placeholder is replaced; is_modal becomes "1" only for
        // the CONFIRMATION view type, else "0".
        return html!!
                .replace("{\$app_name\$}",
                        AgreementState.appName)
                .replace("{\$sign\$}",
                        AgreementState.channel)
                .replace("{\$app_plugin\$}",
                        AgreementState.plugins)
                .replace("{\$app_id\$}",
                        AgreementState.packageName)
                .replace("{\$cert_type\$}",
                        AgreementState.certType)
                .replace("{\$width\$}",
                        width)
                .replace("{\$height\$}",
                        height)
                .replace("{\$company_sign\$}",
                        AgreementState.companySign)
                .replace("{\$is_modal\$}",
                        if (infoBean.viewType == AgreementManager.ViewType.CONFIRMATION) "1" else "0")
    }

    /**
     * 将文本内容写到文件中
     *
     * @param path 文件路径
     * @param data 文件内容
     */
    fun writeBytes(path: String, data: ByteArray) {
        try {
            val file = File(path)
            // Missing parent directories are created before the file; an existing file is
            // overwritten, not appended to.
            if (!file.exists()) {
                val parent = file.parentFile
                if (parent != null && !parent.exists()) {
                    parent.mkdirs()
                }
                file.createNewFile()
            }
            val outputStream = FileOutputStream(file)
            outputStream.write(data)
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 判断assets目录下的文件是否存在
     *
     * @param context  上下文
     * @param filename 文件名
     * @return 文件是否存在
     */
    fun assetExists(
            context: Context,
            filename: String
    ): Boolean {
        val assetManager = context.assets
        // try catch捕捉异常以判断文件是否存在
        try {
            // Opening and closing a stream is the existence test: any exception, a missing file
            // included, gives false.
            assetManager.open(filename).close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 本地文件是否存在
     *
     * @param path 文件名
     * @return 文件是否存在
     */
    fun fileExists(path: String): Boolean {
        // An empty path gives false without touching the file system.
        return if (TextUtils.isEmpty(path)) false else File(path).exists()
    }

    /**
     * 读取assets目录下的静态文本
     * @param context 上下文
     * @param path 文件名
     * @return 返回文本内容
     */
    fun readAssetText(
            context: Context,
            path: String
    ): String? {
        if (TextUtils.isEmpty(path)) return null
        try {
            val `is` = context.assets.open(path)
            // The buffer is sized from available() and filled by one read call; String(buffer)
            // decodes with the default charset, UTF-8 on Android.
            val buffer = ByteArray(`is`.available())
            `is`.read(buffer)
            `is`.close()
            return String(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 读取文本文件内容
     */
    fun readFileText(path: String): String {
        // A missing or unreadable file gives "", so the result cannot be told apart from an empty
        // file.
        var result = ""
        try {
            var fin: FileInputStream = FileInputStream(File(path))
            var length = fin.available()
            var buffer = kotlin.ByteArray(length);
            fin.read(buffer)
            fin.close()
            result = String(buffer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result;
    }

    /** 拼接Url参数 */
    fun buildUrlWithParams(url: String, infoBean: AgreementInfoBean): String {
        var urlString = url
        // An empty url is returned unchanged. Otherwise parameters start with '?', so the url must
        // not already hold a query string.
        if (TextUtils.isEmpty(urlString)) return url
        urlString += "?appName=" + AgreementState.appName
        urlString += "&channel=" + AgreementState.channel
        urlString += "&appId=" + AgreementState.packageName
        // Values are appended as they are, without URL encoding; company carries certType and sign
        // carries companySign.
        urlString += "&company=" + AgreementState.certType
        urlString += "&sign=" + AgreementState.companySign

        val width: String
        val height: String
        // Same landscape swap as fillTemplate.
        if (infoBean.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = AgreementState.screenHeight.toString()
            height = AgreementState.screenWidth.toString()
        } else {
            width = AgreementState.screenWidth.toString()
            height = AgreementState.screenHeight.toString()
        }
        urlString += "&width=$width"
        urlString += "&height=$height"
        urlString += "&appPlugin=" + AgreementState.plugins
        // isModal is always 0 here, while fillTemplate derives it from the view type.
        urlString += "&isModal=0"
        return urlString
    }
}
