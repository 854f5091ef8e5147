/*
 * Syncs the account's rest-time settings, kept locally by RestTimeHelper, with the account server.
 * updateRestConfig pulls the server copy into RestTimeHelper, and postRestConfig pushes
 * RestTimeHelper's current copy and clears its pending-update flag on success. Both run the
 * request on the io scheduler and deliver callbacks on the main thread, and each builds a fresh
 * Retrofit service from the account network manager.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 帐号的作息设置：登录后从服务端取回，本地改过后提交
 */
object RestConfigRepository {

    /**
     * Both endpoints carry the dynamic-header entry naming BusinessXXTeaHeader and wrap their
     * payload in BBResponse.
     */
    interface RestConfigService {
        @GET("V2/ParentsCenter/getRestConfig")
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        fun getRestConfig(): Observable<Response<BBResponse<JsonObject>>>

        @POST("V2/ParentsCenter/setRestConfig")
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        fun setRestConfig(@Body config: JsonElement): Observable<Response<BBResponse<Any>>>
    }

    private fun service() = BBNetWorkHelper.getAccountNetWorkManager().create(RestConfigService::class.java)

    /** 取回帐号的作息设置；未登录时无需更新 */
    fun updateRestConfig(funUpdated: (Boolean) -> Unit) {
        // When logged out there is nothing to fetch, so the caller is told true at once,
        // synchronously, and no request is made.
        if (!JalnorenUserData.isLogin()) {
            funUpdated(true)
            return
        }
        service().getRestConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBResponse<JsonObject>>() {
                override fun onSuccess(result: BBResponse<JsonObject>) {
                    // A successful response with null data still reports true but leaves
                    // RestTimeHelper untouched.
                    if (result.isSuccess) {
                        result.data?.let { RestTimeHelper.setRestConfig(it) }
                    }
                    funUpdated(result.isSuccess)
                }

                // Network or parse failures report false, the same as a failure reported by the
                // server.
                override fun onFail(response: Response<BBResponse<JsonObject>>?, t: Throwable) {
                    funUpdated(false)
                }
            })
    }

    /** 提交本地改过的作息设置 */
    fun postRestConfig(funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
        // The body is read from RestTimeHelper at the moment of this call, so edits made after it
        // are not part of this request.
        service().setRestConfig(RestTimeHelper.getRestConfig())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBResponse<Any>>() {
                override fun onSuccess(result: BBResponse<Any>) {
                    if (result.isSuccess) {
                        // Only a confirmed success clears the update flag; on any failure the flag
                        // keeps its value.
                        RestTimeHelper.setUpdateRestConfig(false)
                        funSuccess?.invoke()
                    } else {
                        funFail?.invoke()
                    }
                }

                // Both callbacks are optional, and null ones are skipped.
                override fun onFail(response: Response<BBResponse<Any>>?, t: Throwable) {
                    funFail?.invoke()
                }
            })
    }
}
