package com.jalnoren.plugin.rest.api

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rest.bean.RecommendStoryBean
import com.jalnoren.plugin.rest.bean.RestBean
import com.jalnoren.plugin.rest.bean.TipsBean
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 休息界面的接口
 */
interface RestApiService {

    /** 休息推荐（故事、应用） */
    @GET
    fun get(@Url url: String): Observable<Response<BaseRespBean<RecommendStoryBean>>>

    /** 小贴士 */
    @GET
    fun getTips(@Url url: String): Observable<Response<BaseRespBean<List<TipsBean>>>>

    /** 自定义休息画面 */
    @GET
    fun getRestData(@Url url: String): Observable<Response<BaseRespBean<List<RestBean>>>>
}
