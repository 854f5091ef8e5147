/*
 * Reports three purchase operations to the game: fetching product SKU details, a payment result
 * and an in-app order query. Each method builds a map of code, info and data, serialises it with
 * Gson, logs it, and sends it through GameCallbackManager with its own callback and result names.
 * Code and info are always present, but whether data is present depends on the method.
 */
package com.jalnoren.game.callback

import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson

import java.util.HashMap

/**
 * 支付操作的结果回调给游戏
 */
object PayGameCallback {
    const val SUCCESS = "1"
    const val FAIL = "0"
    const val CANCEL = "2"
    const val UNLOGIN = "3"

    /**
     * 获取商品Sku回调
     *
     * @param data 返回的数据，为空时不写入
     */
    fun callGetSkuDetails(code: String?, info: String?, data: Any?) {
        val map = HashMap<String, Any?>()
        // A null code falls back to FAIL and a null info to an empty string, so the game always
        // receives both fields.
        map["code"] = code ?: FAIL
        map["info"] = info ?: ""
        // The data key is omitted entirely when data is null, so the JSON then holds only code and
        // info.
        if (data != null) {
            map["data"] = data
        }
        val jsonString = Gson().toJson(map)
        BBLogUtil.w("PARENT_CENTER_GET_SKU_DETAILS_CALLBACK:$jsonString")
        GameCallbackManager.gameCallback(
            "PARENT_CENTER_GET_SKU_DETAILS_CALLBACK",
            "PARENT_CENTER_GET_SKU_DETAILS_RESULT",
            jsonString
        )
    }

    /**
     * 支付结果回调
     *
     * @param productId 商品id
     */
    fun callPay(code: String?, info: String?, productId: String?) {
        val map = HashMap<String, Any?>()
        map["code"] = code ?: FAIL
        map["info"] = info ?: ""
        // Unlike the other two methods, the data key is always written here, holding the product
        // id or an empty string.
        map["data"] = productId ?: ""
        val jsonString = Gson().toJson(map)
        BBLogUtil.w("Purchases", "PARENT_CENTER_PAY_CALLBACK:$jsonString")
        GameCallbackManager.gameCallback("PARENT_CENTER_PAY_CALLBACK", "PARENT_CENTER_PAY_RESULT", jsonString)
    }

    /**
     * 查询订单 回调
     *
     * @param data 返回的数据，为空时不写入
     */
    fun callSysInAppOrder(code: String?, info: String?, data: Any?) {
        val map = HashMap<String, Any?>()
        map["code"] = code ?: FAIL
        map["info"] = info ?: ""
        if (data != null) {
            map["data"] = data
        }
        val jsonString = Gson().toJson(map)
        BBLogUtil.w("Purchases", "PARENT_CENTER_SYS_IN_APP_ORDER_CALLBACK:$jsonString")
        GameCallbackManager.gameCallback(
            "PARENT_CENTER_SYS_IN_APP_ORDER_CALLBACK",
            "PARENT_CENTER_SYS_IN_APP_ORDER_RESULT",
            jsonString
        )
    }
}
