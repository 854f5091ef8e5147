/*
 * Retrofit interface for the default rest-time request. The url defaults to the common URL for its
 * path, and @Url lets a caller pass any full URL instead.
 */
package com.jalnoren.plugin.parentcenter.rest.repository.service

import com.jalnoren.plugin.parentcenter.rest.repository.bean.DefaultRestTimeBean
import com.jalnoren.utils.downloadutils.ApiManager
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 作息时间的接口
 */
interface RestTimeService {

    /** 默认作息 */
    @GET
    fun fetchDefaultRestTime(@Url url: String = ApiManager.getCommonUrl("v4/default_rest_time")): Observable<Response<BBListResponse<DefaultRestTimeBean>>>

    /**
     * Hands out one implementation, created lazily by NetworkManager on first use and reused on
     * every later call.
     */
    object Build {
        private val instance: RestTimeService by lazy { NetworkManager.create(RestTimeService::class.java) }

        fun getService(): RestTimeService = instance
    }
}
