package com.ralbetec.jalnoren.account.base.bean

/**
 * 描述：iap订单实体
 *
 */

data class InAppOrderBean(val name: String?, val sku: String?, val osku: String?)
