package com.jalnoren.managers.paymethod

/**
 * 游戏内购买中界面的支付回调
 */
interface PayMethodPurchasingListener : BasePayMethodListener
