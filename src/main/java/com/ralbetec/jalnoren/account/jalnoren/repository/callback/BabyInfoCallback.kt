/*
 * Gives IBabyInfoCallBack empty defaults on top of CommonCallback's toast handling, so a subclass
 * overrides only the baby-info results it needs.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.callback

import com.ralbetec.android.account.base.bean.BabyInfo
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IBabyInfoCallBack

abstract class BabyInfoCallback : CommonCallback(), IBabyInfoCallBack {

    override fun getBabyInfoList(babyInfoList: MutableList<BabyInfo>?) {}

    override fun onAddBabyInfoSuccess() {}

    override fun onModifyBabyInfoSuccess() {}
}
