package com.jalnoren.plugins.interfaces

import android.app.Activity
import com.jalnoren.managers.paymethod.BasePayMethodListener
import com.jalnoren.managers.paymethod.PayMethodData
import org.json.JSONObject

/**
 * 描述：支付页面接口
 */
interface IPayView {

    /**
     * 获取sku信息
     */
    fun getSkuDetails()

    /**
     * 购买VIP
     */
    fun payVipByPackageId( packageId: String?, callbackName: String?, parentCheckJo: JSONObject? )

    /**
     * 点击购买商品界面需要方法 1：构建paymethod数据
     * [id] 客户端商品id
     * 返回 PayMethodData
     */
    fun createPayMethodData( id: Int ): PayMethodData?

    /**
     * 重新尝试支付 补单
     */
    fun retryToPay( activity: Activity, data: PayMethodData, listener: BasePayMethodListener? )

    /**
     * 点击购买商品界面需要方法 2：拉起支付函数
     */
    fun toPayMethod( activity: Activity, data: PayMethodData, listener: BasePayMethodListener? )

    /**
     * 点击购买商品界面需要方法 3：通用购买中界面
     */
    fun toPurchasing( data: PayMethodData, ident: String?, isLimitFree: Boolean, userType: String? )

}
