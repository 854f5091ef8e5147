/*
 * Gives IThirdProcessCallBack empty defaults over CommonCallback, so a subclass overrides only the
 * third-party bind results it uses.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.callback

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IThirdProcessCallBack

abstract class ThirdProcessCallback : CommonCallback(), IThirdProcessCallBack {

    override fun bindLoginByThirdSuccess(oAuthProvider: Int, disPlayName: String?) {}

    override fun getBindLoginDetailInfoSuccess(mutableSet: MutableSet<out Int>?) {}
}
