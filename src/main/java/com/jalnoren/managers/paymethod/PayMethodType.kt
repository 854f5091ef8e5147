/*
 * SOURCE retention drops the annotation from compiled classes, leaving only the three int
 * constants in use.
 */
package com.jalnoren.managers.paymethod

/**
 * 支付界面的类型：通用、会员、游戏内购
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PayMethodType {
    companion object {
        const val NORMAL = 0
        const val MEMBER = 1
        const val PURCHASING = 2
    }
}
