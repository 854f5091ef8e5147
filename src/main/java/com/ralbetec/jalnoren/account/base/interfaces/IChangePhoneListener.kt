/*
 * Callback with a single success method; failure is not reported through it.
 */
package com.ralbetec.jalnoren.account.base.interfaces

/**
 * 换绑手机号成功时
 */
interface IChangePhoneListener {
    fun success()
}
