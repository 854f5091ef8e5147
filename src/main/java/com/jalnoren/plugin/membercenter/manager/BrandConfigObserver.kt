/*
 * Turns the network observer's success and failure callbacks into the two plain callbacks passed
 * in by BrandConfigLoader. Each override first runs the superclass handler and then calls exactly
 * one of funSuccess or funFail.
 */
package com.jalnoren.plugin.membercenter.manager

import com.jalnoren.plugin.membercenter.bean.BrandConfigBean
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import retrofit2.Response

class BrandConfigObserver(
        private val funSuccess: (List<BrandConfigBean>) -> Unit,
        private val funFail: () -> Unit
) : BBResponseObserver<BBListResponse<BrandConfigBean>>() {

    override fun onSuccess(response: BBListResponse<BrandConfigBean>) {
        super.onSuccess(response)
        // A response needs both the success flag and a non-null firstData to count as success; the
        // callback then gets the whole data list, not only the first item.
        if (response.isSuccess && response.firstData != null) {
            funSuccess.invoke(response.data)
        } else {
            this.funFail.invoke()
        }
    }

    override fun onFail(response: Response<BBListResponse<BrandConfigBean>>?, e: Throwable) {
        super.onFail(response, e)
        funFail.invoke()
    }


}
