package com.ralbetec.jalnoren.baseservice.rest

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralbetec.jalnoren.base.sp.CommonSpUtil

/**
 * 作息设置：保存帐号的作息（json）以及本地是否改过、尚未提交
 */
object RestTimeHelper {

    private const val KEY_REST_CONFIG = "RestTimeHelper.restConfig"
    private const val KEY_UPDATE_REST_CONFIG = "RestTimeHelper.updateRestConfig"

    fun isUpdateRestConfig(): Boolean = CommonSpUtil.get().getBoolean(KEY_UPDATE_REST_CONFIG, false)

    fun setUpdateRestConfig(update: Boolean) {
        CommonSpUtil.get().putBoolean(KEY_UPDATE_REST_CONFIG, update)
    }

    fun getRestConfig(): JsonObject {
        val json = CommonSpUtil.get().getString(KEY_REST_CONFIG, "")
        return if (json.isNullOrEmpty()) JsonObject() else JsonParser.parseString(json).asJsonObject
    }

    fun setRestConfig(config: JsonObject) {
        CommonSpUtil.get().putString(KEY_REST_CONFIG, config.toString())
    }
}
