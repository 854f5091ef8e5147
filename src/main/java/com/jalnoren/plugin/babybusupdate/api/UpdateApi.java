/*
 * Declares a Retrofit form POST that sends platform, app key, version and channel to a
 * caller-given URL and emits the typed update reply through an RxJava Observable.
 */
package com.jalnoren.plugin.babybusupdate.api;

import com.jalnoren.plugin.babybusupdate.bean.UpdateInfoBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UpdateApi {
    /**
     * 升级发送信息
     *
     * @return 返回信息
     */
    @POST
    @FormUrlEncoded //请求体,使用表单.必须添加,否则会出现异常
    Observable<Response<UpdateInfoBean>> postUpdateInfo(@Url String url,
                                                        @Field("platform") String platform,
                                                        @Field("app_key") String appKey,
                                                        @Field("version") String version,
                                                        @Field("channel") String channel);


}
