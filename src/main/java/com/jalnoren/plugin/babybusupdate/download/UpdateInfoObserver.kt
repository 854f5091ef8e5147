/*
 * Turns the force-update response into cache actions. Only a status of "1" with a non-empty data
 * list keeps the cache, and just the first element is passed to UpdateCache.processUpdateData. Any
 * other status, a null or empty list, or a failed request clears the cache.
 */
package com.jalnoren.plugin.babybusupdate.download

import com.jalnoren.plugin.babybusupdate.bean.UpdateInfoBean
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import retrofit2.Response

internal class UpdateInfoObserver : BBResponseObserver<UpdateInfoBean>() {

    override fun onSuccess(updateInfoBean: UpdateInfoBean) {
        super.onSuccess(updateInfoBean)
        if ("1" == updateInfoBean.status) {
            if (updateInfoBean.data != null && updateInfoBean.data!!.isNotEmpty()) {
                // Any later elements in the list are ignored.
                UpdateCache.processUpdateData(updateInfoBean.data!![0])
            } else {
                UpdateCache.clearCache()
            }
        } else {
            UpdateCache.clearCache()
        }
    }

    override fun onFail(response: Response<UpdateInfoBean>?, throwable: Throwable) {
        super.onFail(response, throwable)
        BBLogUtil.e("PluginJalnorenUpdate", throwable.message)
        // A network or parse failure leaves no stale update data behind.
        UpdateCache.clearCache()
    }
}
