/*
 * Retrofit declarations for campaign requests. Each is a form-encoded POST to a caller-supplied
 * URL, returned as an RxJava Observable of the full HTTP Response so callers can check the status
 * before reading the body.
 */
package com.jalnoren.plugin.magicview.campaign.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.campaign.bean.CampaignResponseBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CampaignApi {
    @POST
    @FormUrlEncoded
    Observable<Response<BaseRespBean<List<AwardBean>>>> fetchAwardList(
            @Url String url,
            @Field("activity_id") String activityId);

    /**
     * Unlike the award list, the body is a BaseRespBean with no type argument, so only its base
     * fields carry typed data.
     */
    @POST
    @FormUrlEncoded
    Observable<Response<BaseRespBean>> claimAward(       @Url String url,
    @Field("activity_id") String activityId,
    @Field("award_id") String awardId);


    @POST
    @FormUrlEncoded
    Observable<Response<CampaignResponseBean>> fetchCampaign(
            @Url String url,
            @Field("type") String campaignType,
            @Field("user") String user);
}
