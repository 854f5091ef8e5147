/*
 * Handles the result of TipsManager.fetchTips. A successful, non-empty response becomes the new
 * cache with the default tips appended. A failure fills the cache with defaults only when it is
 * still empty, so earlier server tips are kept.
 */
package com.jalnoren.plugin.rest.manager

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rest.bean.TipsBean
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import retrofit2.Response

/**
 * 获取小贴士后的回调
 */
class TipsResponseObserver : BBResponseObserver<BaseRespBean<List<TipsBean>>>() {

    override fun onSuccess(response: Response<BaseRespBean<List<TipsBean>>>) {
        super.onSuccess(response)
        try {
            val baseRespBean = response.body()

            if (baseRespBean != null && baseRespBean.isSuccess()) {
                val tips = baseRespBean.data

                if (tips != null && tips.isNotEmpty()) {
                    (tips as? MutableList<TipsBean>)?.addAll(TipsManager.getDefaultTips())
                    TipsManager.cachedTips = tips
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFail(
        response: Response<BaseRespBean<List<TipsBean>>>?,
        e: Throwable
    ) {
        super.onFail(response, e)
        if (TipsManager.cachedTips.isEmpty()) {
            TipsManager.cachedTips = TipsManager.getDefaultTips()
        }
    }
}
