/*
 * Declares the box feature's two form-encoded POST calls. Each call takes its full URL at call
 * time through @Url and emits the raw retrofit2 Response wrapped in an RxJava Observable.
 */
package com.jalnoren.plugin.box.api;

import com.jalnoren.plugin.box.bean.GameBusBoxDataBean;
import com.jalnoren.plugin.box.bean.NewAppListBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BoxApi {

    /**
     * 游戏列表上报
     */
    @FormUrlEncoded
    @POST
    Observable<Response<GameBusBoxDataBean>> postBoxList(@Url String url, @Field("list") String list);

    /**
     * 热新数据接口
     */
    @FormUrlEncoded
    @POST
    Observable<Response<NewAppListBean>> getNewAppList(@Url String url, @Field("platform") String platform, @Field("lang") String lang, @Field("channel") String channel);

}
