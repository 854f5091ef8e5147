/*
 * Keeps small sets of string keys and values, one set per file name, stored as Base64-encoded JSON
 * in a file under baseDir. Reads go through getFileMap, which returns the in-memory cached map for
 * that file. It reloads from disk when isLocalFirst is true or nothing is cached yet. Writes
 * change that map, put it back in the cache and rewrite the whole file. A missing or unreadable
 * file yields an empty map, and a file whose content cannot be decoded or parsed is deleted.
 */
package com.jalnoren.plugin.parentcenter.input

import android.text.TextUtils
import android.util.Base64
import com.jalnoren.app.C
import com.jalnoren.utils.SDCardUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * 保存时采用 Base64 编码
 */
object SecureStore {

    private val publicDir: String = C.Path.PUBLIC_PATH + "keyChain/"
    private val selfDir: String = C.Path.SELF_PATH
    /**
     * The directory is chosen once, when the object is first used. It is the public keyChain
     * folder if the SD card check passes and the app's own path otherwise, and a later change in
     * card state does not move it.
     */
    private var baseDir: String = if (SDCardUtil.readSDCard()) publicDir else selfDir

    const val TYPE_ONE = "0001"
    const val TYPE_TWO = "0002"
    const val TYPE_THREE = "0003"
    const val TYPE_AIF = "aif"
    private val cache = mutableMapOf<String, MutableMap<String, String>>()

    fun getString(fileName: String, key: String): String {
        return getValueOrDefault(false, fileName, key, "")
    }

    fun putString(fileName: String, key: String, value: String) {
        putValue(false, fileName, key, value)
    }

    fun getStringOrDefault(fileName: String, key: String, defaultValue: String): String {
        return getValueOrDefault(false, fileName, key, defaultValue)
    }

    /**
     * The map from getFileMap is the cached instance, so readers see the new value at once, even
     * if the file write below fails silently.
     */
    fun putValue(isLocalFirst: Boolean, fileName: String, key: String, value: String) {
        // 先从内存缓存或文件中读取完整 map
        val map = getFileMap(isLocalFirst, fileName)
        map[key] = value
        cache[fileName] = map
        // 写入文件
        writeFile(fileName, map)
    }

    fun getValueOrDefault(
        isLocalFirst: Boolean, fileName: String, key: String, defaultValue: String
    ): String {
        val value = getValue(isLocalFirst, fileName, key)
        // An empty stored value is treated like a missing key, so getStringOrDefault returns the
        // default in both cases.
        return if (TextUtils.isEmpty(value)) defaultValue else value
    }

    fun getValue(isLocalFirst: Boolean, fileName: String, key: String): String {
        val map = getFileMap(isLocalFirst, fileName)
        return map[key] ?: ""
    }

    /**
     * 获取完整的文件 map 结果。
     * 缓存里有结果且 isLocalFirst=false，直接返回缓存结果。
     * 文件不存在则返回空 map。
     */
    private fun getFileMap(isLocalFirst: Boolean, fileName: String): MutableMap<String, String> {
        var fileMap = cache[fileName]
        // isLocalFirst forces a disk read even when a map is cached, so the file's current content
        // wins. A failed read replaces the cache entry with an empty map.
        if (isLocalFirst || fileMap == null) {
            fileMap = readMap(fileName)
        }
        cache[fileName] = fileMap ?: mutableMapOf()
        return cache[fileName] ?: mutableMapOf()
    }

    fun deleteFile(fileName: String) {
        cache.remove(fileName)
        val file = File(baseDir + fileName)
        if (file.isFile && file.exists()) {
            file.absoluteFile.delete()
        }
    }

    private fun getOrCreateFile(fileName: String): File {
        val file = File(baseDir + fileName)
        if (!file.exists()) {
            // Creates missing parent folders first, because createNewFile would otherwise throw
            // and writeFile would drop the write.
            if (file.parentFile != null && !file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            file.createNewFile()
        }
        return file
    }

    private fun readMap(fileName: String): MutableMap<String, String>? {
        try {
            val file = File(baseDir + fileName)
            if (file.exists()) {
                val bytes = file.readBytes()
                return try {
                    val type = object : TypeToken<MutableMap<String, String>>() {}.type
                    // 数据还原
                    val result =
                        String(Base64.decode(bytes, Base64.DEFAULT), charset = Charsets.UTF_8)
                    Gson().fromJson<MutableMap<String, String>>(result, type)
                } catch (e: Exception) {
                    // 解析失败，删除缓存文件
                    deleteFile(fileName)
                    // Returning null makes getFileMap fall back to an empty map, so the next
                    // putValue starts a fresh file.
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun writeFile(fileName: String, fullMap: Map<String, String>?) {
        val map = fullMap ?: return
        try {
            val file = getOrCreateFile(fileName)
            val result = Gson().toJson(map)
            // 数据编码
            val bytes = Base64.encodeToString(result.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                .toByteArray(Charsets.UTF_8)

            // The whole file is overwritten with the full map each time. Any exception, including
            // one from creating the file, is swallowed, leaving the new value only in the cache.
            file.writeBytes(bytes)
        } catch (ignore: Exception) {
        }
    }
}
