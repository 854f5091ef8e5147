/*
 * Passes in-app VIP goods requests on to PurchasingRepository. Reads return the list cached in
 * SpUtil. Loads fetch the list from the service and update that cache before either callback runs.
 */
package com.ralbetec.jalnoren.account.jalnoren.data

import com.ralbetec.jalnoren.account.jalnoren.repository.PurchasingRepository
import com.ralbetec.jalnoren.account.base.base.BaseInAppOrderData
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean

object JalnorenAppOrderData : BaseInAppOrderData() {

    override fun getVipGoodsList(): List<InAppOrderBean>? {
        return PurchasingRepository.getVipGoodsList()
    }

    override fun loadVipGoodsList(
        funSuccess: (list: List<InAppOrderBean>) -> Unit,
        funFail: () -> Unit
    ) {
        PurchasingRepository.loadVipGoodsList(funSuccess, funFail)
    }
}
