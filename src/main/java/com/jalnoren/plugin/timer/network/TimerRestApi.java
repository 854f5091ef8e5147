package com.jalnoren.plugin.timer.network;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.timer.bean.RestBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 类描述：计时插件的接口
 *
 */
public interface TimerRestApi {

    /**
     * @param scheme   请求地址
     * @param body     请求内容
     */
    @POST
    Observable<Response<BaseRespBean<List<RestBean>>>> postRestTimes(@Url String scheme,
                                                                     @Body RequestBody body);
}
