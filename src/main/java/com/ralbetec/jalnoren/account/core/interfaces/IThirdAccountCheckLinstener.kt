/*
 * Authorization result: onSuccess delivers the account data, onFail an error message.
 */
package com.ralbetec.jalnoren.account.core.interfaces

import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean

/**
 * 第三方帐号授权的结果
 */
interface IThirdAccountCheckLinstener {

    fun onSuccess(data: ThirdLoginDataBean)

    fun onFail(errMsg: String)
}
