/*
 * Implementers must handle payCancel in addition to every BasePayMethodListener method.
 */
package com.jalnoren.managers.paymethod

/**
 * 会员购买的支付回调：比通用回调多了取消
 */
interface PayMethodMemberListener : BasePayMethodListener {
    fun payCancel()
}
