/*
 * Callback contract for a payment flow: success, close, or failure with one of the ERROR_CODE
 * values as its code.
 */
package com.jalnoren.managers.paymethod

interface BasePayMethodListener {

    fun paySuccess()
    fun payFailure(code: Int, msg: String?)
    fun payClose()


    companion object{
        const val ERROR_CODE_CLIENT = 0
        const val ERROR_CODE_NET = 1
        const val ERROR_CODE_SDK = 2
        const val ERROR_CODE_SERVICE = 3
        const val ERROR_CODE_PRODUCT_OWNED = 4
    }
}
