/*
 * Fetches the VIP goods list from PurchasingService, caches it as JSON in SpUtil under
 * VIP_GOODS_LIST, and reads it back. Every save calls AccountCallback.onChangeInAppOrder,
 * including the clears after a failure or logout. Listeners therefore hear about each cache change
 * before the load callbacks run.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.account.jalnoren.repository.request.PurchasingService
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.account.core.utils.SpUtil
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

object PurchasingRepository {
    /**
     * 更新应用内商品列表数据，只要登录了才会更新，并且只要更新请求发起了就会告知回调结果
     */
    fun updateVipGoodsList(funUpdateEd: ((Boolean) -> Unit)? = null) {
        // When logged out, no request is made: the cache is cleared and the callback still
        // receives true.
        if (JalnorenUserData.isLogin()) {
            loadVipGoodsList({
                funUpdateEd?.invoke(true)
            }, {
                funUpdateEd?.invoke(false)
            })
        } else {
            saveVipGoodsList(null)
            funUpdateEd?.invoke(true)
        }
    }

    fun loadVipGoodsList(
        funSuccess: ((list: List<InAppOrderBean>) -> Unit)? = null,
        funFail: (() -> Unit)? = null,
    ) {
        // The request runs on the io scheduler and results arrive on the Android main thread, so
        // cache writes and callbacks happen there.
        PurchasingService.Build.getService().getVipGoodsList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BBResponseObserver<BBListResponse<InAppOrderBean>>() {
                override fun onSuccess(response: BBListResponse<InAppOrderBean>) {
                    // A success flag alone is not enough: a null firstData also counts as failure,
                    // which clears the cache and calls funFail.
                    if(response.isSuccess && response.firstData != null){
                        saveVipGoodsList(response.data)
                        funSuccess?.invoke(response.data)
                    }else{
                        saveVipGoodsList(null)
                        funFail?.invoke()
                    }
                }
                // Request or parse errors also clear the cached list, so an earlier list does not
                // outlive a failed load.
                override fun onFail(t: Response<BBListResponse<InAppOrderBean>>?, e: Throwable) {
                    saveVipGoodsList(null)
                    funFail?.invoke()
                }
            })
    }


    fun saveVipGoodsList(list: List<InAppOrderBean>?) {
        // Null and empty lists both store an empty string, so a saved empty list reads back from
        // getVipGoodsList as null.
        if(list.isNullOrEmpty()){
            SpUtil.getInstance().putString("VIP_GOODS_LIST","",true)
        }else{
            SpUtil.getInstance().putString("VIP_GOODS_LIST", JsonUtil.toJson(list),true)
        }
        AccountCallback.onChangeInAppOrder()
    }



    fun getVipGoodsList():List<InAppOrderBean>?{
        val json = SpUtil.getInstance().getString("VIP_GOODS_LIST","",true)
        if (!json.isNullOrEmpty()) {
            // TypeToken keeps the generic List element type, so the parser receives InAppOrderBean
            // as the item class.
            val typeOfT = object : TypeToken<List<InAppOrderBean>>() {}.type
            return JsonUtil.fromJson<List<InAppOrderBean>>(json, typeOfT)
        }
        return null
    }
}
