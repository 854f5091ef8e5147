/*
 * Converts objects to JSON strings and parses JSON strings or org.json JSONObject values back into
 * objects, all through one lazily created Gson instance. Every method first passes its arguments
 * to PatchProxy.proxy with changeQuickRedirect. When the returned result isSupported, that result
 * is cast and returned instead of running the local body. Parse failures from malformed JSON are
 * printed and turned into null. fromJsonObject reuses fromJson2 by turning the JSONObject back
 * into text first.
 */
package com.jalnoren.plugin.parentcenter.input

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject
import java.lang.reflect.Type

object JsonUtil2 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The Gson is built on first access and then shared by all conversions; Kotlin's default lazy
     * mode synchronises that first creation across threads.
     */
    private val gsonLazy: Lazy<Gson> = lazy {
        Gson()
    }

    private val gson: Gson
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, "do()",
                arrayOf<Class<*>>(), Gson::class.java
            )
            // The lazily built instance is used only when the proxy does not supply one; either
            // way the value is cast to Gson.
            return (if (result.isSupported) result.result else gsonLazy.value) as Gson
        }

    /**
     * 将对象转为JSON
     */
    fun toJson3(src: Any): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(src), this, changeQuickRedirect, false, "do(Object)",
            arrayOf<Class<*>>(Any::class.java), String::class.java
        )
        return if (result.isSupported) {
            result.result as String
        } else gson.toJson(src)
    }

    /**
     * @param src       变量持有的对象
     * @param typeOfSrc Type指定的对象类型
     * @return 指定对象类型转换成字符串
     */
    fun toJson2(src: Any, typeOfSrc: Type): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                src,
                typeOfSrc
            ), this, changeQuickRedirect, false, "do(Object,Type)",
            arrayOf<Class<*>>(Any::class.java, Type::class.java), String::class.java
        )
        return if (result.isSupported) {
            result.result as String
        } else gson.toJson(src, typeOfSrc)
    }

    /**
     * A null jsonObject returns null without parsing; otherwise the object is turned back into
     * text with toString and parsed by fromJson2, so malformed input also yields null rather than
     * an exception.
     */
    fun <T> fromJsonObject(jsonObject: JSONObject?, classOfT: Class<T>): T? {
        var t: T? = null
        val result = PatchProxy.proxy(
            arrayOf<Any?>(jsonObject, classOfT), this, changeQuickRedirect, false, "do(JSONObject,Class)",
            arrayOf<Class<*>>(JSONObject::class.java, Class::class.java), Any::class.java
        )
        return if (result.isSupported) {
            // This cast to T is unchecked because of erasure, so a proxy result of the wrong type
            // fails only where the caller uses it.
            result.result as T
        } else {
            if (jsonObject != null) {
                t = fromJson2(jsonObject.toString(), classOfT)
            }
            t
        }
    }

    fun <T> fromJson2(json: String, classOfT: Class<T>): T? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(json, classOfT), this, changeQuickRedirect, false, "do(String,Class)",
            arrayOf<Class<*>>(String::class.java, Class::class.java), Any::class.java
        )
        return if (result.isSupported) {
            result.result as T
        } else try {
            gson.fromJson(json, classOfT)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Takes a Type instead of a Class so that generic targets, such as a list of some element
     * type, can be parsed; failures are handled the same way as in fromJson2.
     */
    fun <T> fromJsonType(json: String, typeOfT: Type): T? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(json, typeOfT), this, changeQuickRedirect, false, "do(String,Type)",
            arrayOf<Class<*>>(String::class.java, Type::class.java), Any::class.java
        )
        return if (result.isSupported) {
            result.result as T
        } else try {
            gson.fromJson<T>(json, typeOfT)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }
}
