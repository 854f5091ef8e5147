/*
 * Retrofit interface that fetches the list of InAppOrderBean orders. Build.getService creates a
 * new instance from the account network manager on every call.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.request

import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * 用户已购买的应用内商品（账号域名）
 */
interface PurchasingService {

    /**
     * Whatever the method name says, this calls getInAppOrder. The header entry names
     * BusinessXXTeaHeader, as in RestConfigRepository.
     */
    @GET("V2/OrderService/getInAppOrder")
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    fun getVipGoodsList(): Observable<Response<BBListResponse<InAppOrderBean>>>

    object Build {
        fun getService(): PurchasingService =
            BBNetWorkHelper.getAccountNetWorkManager().create(PurchasingService::class.java)
    }
}
