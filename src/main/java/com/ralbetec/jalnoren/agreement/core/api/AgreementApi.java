package com.ralbetec.jalnoren.agreement.core.api;

import com.ralbetec.jalnoren.agreement.core.bean.AgreementDataBean;
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfoBean;
import com.ralbetec.jalnoren.agreement.core.bean.ResultBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <p>Description  : 协议api</p>
 */
public interface AgreementApi {

    /**
     * 获取协议请求信息
     *
     * @param requestUrl String
     * @return ProtocolInfoBean协议请求信息
     */
    @POST
    Observable<ResultBean<ProtocolInfoBean>> postUrl(@Url String requestUrl);

    /**
     * 获取协议数据
     *
     * @param requestUrl 请求地址
     * @param body       请求信息
     * @return 协议数据
     */
    @POST
    Observable<ResultBean<AgreementDataBean>> postBody(@Url String requestUrl, @Body RequestBody body);

    /**
     * 获取协议数据（表单提交）
     *
     * @param requestUrl 请求地址
     * @param key        参数type
     * @param version    参数platform_id
     * @return Observable<ResultBean < AgreementDataBean>>
     */
    @FormUrlEncoded
    @POST
    Observable<ResultBean<AgreementDataBean>> postForm(@Url String requestUrl, @Field("type") String key, @Field("platform_id") String version);

    /**
     * 下载原始html文本字符串
     *
     * @param requestUrl 请求地址
     * @return 原始html数据
     */
    @GET
    Observable<ResponseBody> getRaw(@Url String requestUrl);

}
