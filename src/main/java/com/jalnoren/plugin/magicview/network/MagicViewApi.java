package com.jalnoren.plugin.magicview.network;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.magicview.bean.BusIconDataBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 描述:MagicView API接口
 */
public interface MagicViewApi {

    @GET
    Observable<Response<BusIconDataBean>> getBusIconData(
            @Url String url);

    /**
     * 提交意见反馈
     *
     * @param url --接口地址
     * @param equipId --设备id
     * @param tel --用户手机号
     * @param equipName --设备名称
     * @param contact --用户联系方式
     * @param wrongType --意见类型
     * @param suggestDiscrib --意见描述
     * @param appName --app name
     * @param version --app version
     * @param system_version --os version
     * @param date --提交时间
     * @return BaseRespBean
     */
    @POST
    @FormUrlEncoded
    Observable<Response<BaseRespBean>> submitFeedback(
            @Url String url,
            @Field("equip_id") String equipId,
            @Field("tel") String tel,
            @Field("equip_name") String equipName,
            @Field("contact") String contact,
            @Field("wrong_type") String wrongType,
            @Field("suggest_discrib") String suggestDiscrib,
            @Field("app_name") String appName,
            @Field("version") String version,
            @Field("system_version") String system_version,
            @Field("date") String date);
}
