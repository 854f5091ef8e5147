/*
 * Holds one SKU's details mapped from JSON through Gson field names, plus a locally computed
 * limit-free flag derived from the exemption and user-type fields.
 */
package com.jalnoren.plugin.payview.bean

import com.jalnoren.plugin.payview.business.MerchandisePurchaseManager
import com.google.gson.annotations.SerializedName

/**
 * @desc : sku 详情
 */
data class SkuDetailBean(
    val id: Int,
    val sku: String,
    val name: String,
    val desc: String,
    val ident: String,
    val oident: String?,
    val price: String,
    @SerializedName("original_price")
    val originalPrice: String?,
    @SerializedName("corner_desc")
    val cornerDesc: String?,
    @SerializedName("is_show_price")
    val isShowPrice: String?,
    @SerializedName("shop_mall_img")
    val shopMallImg: String?,
    val image: String?,
    @SerializedName("button_img")
    val buttonImg: String?,
    @SerializedName("start_time")
    val startTime: String?,
    @SerializedName("is_exemption")
    val isExemption: Boolean?,
    @SerializedName("user_type")
    val userType: String?,
    @SerializedName("end_time")
    val endTime: String?,
    @SerializedName("link_id")
    val linkId: String?,
    @SerializedName("product_id")
    var productId: String = "0",
) {
    /**
     * 本地判断是否是限免商品
     */
    var localIsLimitfree: Boolean? = false

    /**
     * The flag keeps its initial value until this runs, so call it once the bean is populated and
     * before reading localIsLimitfree.
     */
    fun handleLocalIsLimitfree() {
        // Both arguments may be null because the fields are optional, and each call overwrites any
        // earlier result.
        localIsLimitfree = MerchandisePurchaseManager.checkLimitFree(isExemption, userType)
    }
}
