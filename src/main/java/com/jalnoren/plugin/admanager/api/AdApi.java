/*
 * Retrofit interface declaring the POST endpoints of the ad module, each taking its full target
 * address through @Url instead of a path relative to a base URL. Every call returns an RxJava
 * Observable wrapping the whole Retrofit Response, so callers see the HTTP status as well as the
 * body. Methods marked @FormUrlEncoded send each @Field argument as a form field under the given
 * key.
 */
package com.jalnoren.plugin.admanager.api;

import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.plugin.admanager.bean.IpBean;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Ad Api
 */
public interface AdApi {

    /**
     * IP地址
     */
    @POST
    io.reactivex.Observable<Response<IpBean>> getIp(@Url String url);

    /**
     * 内容广告类型
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<Response<String>> getAdType(@Url String url, @Field("ad_type") String mAdType);

    /**
     * 推荐位置
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<Response<String>> getRecommendPosition(@Url String url, @Field("ad_type") String mAdType, @Field("has_recommend_position") String hasRecommendPosition);

    /**
     * 配置广告
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<Response<AdConfigBean>> getAdConfig(@Url String url, @Field("app_key") String appKey, @Field("country") String country, @Field("version") String version, @Field("platform") String platform, @Field("age_time") long ageTime);

    /**
     * 开屏类型
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<Response<OpenTypeBean>> getOpenType(@Url String url, @Field("platform") String platform, @Field("channel") String channel, @Field("app_key") String appKey, @Field("lang") String lang, @Field("manufacturer") String manufacturer, @Field("versioncode") String versioncode);

    /**
     * 广告配置（带 mark 参数）
     */
    @FormUrlEncoded
    @POST
    io.reactivex.Observable<Response<AdConfigBean>> getAdConfigWithMark(@Url String url, @Field("platform") String platform, @Field("app_key") String appKey, @Field("version") String version, @Field("channel") String channel, @Field("lang") String lang, @Field("manufacturer") String manufacturer, @Field("mark") String mark);

    /**
     * Sends no form fields and asks for the body as a String, so it needs a Retrofit instance
     * whose converter can produce a plain String.
     */
    @POST
    Observable<Response<String>> getPlainString(@Url String url);

}
