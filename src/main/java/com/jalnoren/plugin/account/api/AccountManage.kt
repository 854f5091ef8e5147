/*
 * A Retrofit interface for the account domain; get() builds a new implementation on each call. The
 * order sync posts a body that is already prepared, and its dynamic-header entry names a header
 * class.
 */
package com.jalnoren.plugin.account.api

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.account.parentcenter.ParentCenterKeys
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 账号插件的接口（账号域名）
 */
interface AccountManage {

    @POST(ParentCenterKeys.OrderServiceKeys.sysInAppOrderPath)
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    fun sysInAppOrder(@Body body: RequestBody): Observable<Response<BaseRespBean<List<InAppOrderBean>?>>>

    companion object {
        @JvmStatic
        fun get(): AccountManage = BBNetWorkHelper.getAccountNetWorkManager().create(AccountManage::class.java)
    }
}
