/*
 * Carries the product and price details that one payment needs. The constructor is private, so
 * instances come only from the three companion factories. Each factory fills a different subset of
 * fields and leaves the rest at null or 0. The payment code reads these fields later.
 */
package com.jalnoren.managers.paymethod

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *Describe: 用于存储与支付密切相关的信息
 */
class PayMethodData private constructor(){

    /**
     * 商品名字
     */
    var productName: String? = null

    /**
     * 商品ID
     */
    var productId: String? = null

    /**
     * 商品金额
     */
    var price: String? = null

    /**
     * 套餐ID
     */
    var packageID: Long = 0

    /**
     * 是否是叠加基础包
     */
    var isBase: Int = 0

    /**
     * 产品 sku
     */
    var sku: String? = null

    /**
     * 支付成功提示文字
     */
    var paySuccessTip: String? = null

    /**
     * 商品价格类型
     */
    var priceType: Int = 0

  /**
   * changeQuickRedirect lives in the companion, so a single patch hook serves all three static
   * factories.
   */
  companion object{
    // 增加热更标记
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null;

    /**
     * 会员购买
     *
     * @param productName    商品名字
     * @param productId      商品ID
     * @param price          商品金额
     * @param packageID      套餐ID
     * @param isBase         是否是叠加基础包
     * @param sku            产品 sku
     * @param priceType      商品价格类型
     */
    @JvmStatic
    fun createMemberData(productName: String?, productId: String?, price: String?, packageID: Long, isBase: Int, sku: String?, priceType: Int): PayMethodData{
      // The arguments are boxed into an array, and the signature uses java.lang.Long.TYPE and
      // Integer.TYPE so a patch matches the primitive long and int parameters. A patched result is
      // cast straight to PayMethodData.
      val patchRes = PatchProxy.proxy(
          arrayOf(productName, productId, price, packageID, isBase, sku, priceType),this,changeQuickRedirect,false,"createMemberData(String,String,String,long,int,String,int)", arrayOf(String::class.java,String::class.java,String::class.java, java.lang.Long.TYPE, Integer.TYPE,String::class.java,Integer.TYPE), PayMethodData::class.java)
      if(patchRes.isSupported) return patchRes.result as PayMethodData
      // Only membership data sets packageID and isBase; paySuccessTip stays null.
      val data = PayMethodData()
      data.productName = productName
      data.productId = productId
      data.price = price
      data.packageID = packageID
      data.isBase = isBase
      data.sku = sku
      data.priceType = priceType
      return data
    }

    @JvmStatic
    fun createRouteTableData(productName: String?, productId: String?, price: String?, paySuccessTip: String?, sku: String?, priceType: Int): PayMethodData{
      val patchRes = PatchProxy.proxy(
          arrayOf(productName, productId, price, paySuccessTip, sku, priceType),this,changeQuickRedirect,false,"createRouteTableData(String,String,String,String,String,int)", arrayOf(String::class.java,String::class.java,String::class.java,String::class.java,String::class.java,Integer.TYPE), PayMethodData::class.java)
      if(patchRes.isSupported) return patchRes.result as PayMethodData
      // Route-table data adds paySuccessTip but leaves packageID and isBase at 0.
      val data = PayMethodData()
      data.productName = productName
      data.productId = productId
      data.price = price
      data.paySuccessTip = paySuccessTip
      data.sku = sku
      data.priceType = priceType
      return data
    }

    @JvmStatic
    fun createPurchasingData(productName: String?, productId: String?, price: String?, sku: String?, priceType: Int): PayMethodData{
      val patchRes = PatchProxy.proxy(
          arrayOf(productName, productId, price, sku, priceType),this,changeQuickRedirect,false,"createPurchasingData(String,String,String,String,int)", arrayOf(String::class.java,String::class.java,String::class.java,String::class.java,Integer.TYPE), PayMethodData::class.java)
      if(patchRes.isSupported) return patchRes.result as PayMethodData
      // Sets only the five shared fields. For example, createPurchasingData("A", "p1", "6.00",
      // "s1", 2) yields packageID 0, isBase 0 and paySuccessTip null.
      val data = PayMethodData()
      data.productName = productName
      data.productId = productId
      data.price = price
      data.sku = sku
      data.priceType = priceType
      return data
    }
  }

}
