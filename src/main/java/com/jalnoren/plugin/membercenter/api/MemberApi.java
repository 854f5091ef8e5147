/*
 * Declares the Retrofit endpoints for the member center: entitlement images, brand settings, the
 * member questionnaire and member feedback, all sent as POST. Each call returns an RxJava
 * Observable of the raw Retrofit Response, so callers can check HTTP status before reading the
 * list body. ApiHolder builds the implementation from the account network manager.
 */
package com.jalnoren.plugin.membercenter.api;

import com.jalnoren.plugin.membercenter.bean.BrandConfigBean;
import com.jalnoren.plugin.membercenter.bean.EntitlementImgBean;
import com.jalnoren.plugin.membercenter.bean.VipQuestionBean;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 描述：VipApi
 *
 */
public interface MemberApi {
    /**
     * VIP权益图片列表
     *
     * @return Observable
     */
    @POST("V2/ParentsCenter/getEntitlementImgList")
    Observable<Response<BBListResponse<EntitlementImgBean>>> getEntitlementImgList();


    /**
     * VIP品牌配置
     * @return Observable
     */
    @POST("V2/ParentsCenter/getBrandConfig")
    Observable<Response<BBListResponse<BrandConfigBean>>> getBrandConfig();



    /**
     * 获取会员问卷
     */
    @POST("V2/ParentsCenter/get_vip_question/flag/1")
    Observable<Response<BBListResponse<VipQuestionBean>>> getVipQuestion();

    /**
     * VIP反馈
     *
     */
    @POST("V2/Feedback/vip_feedback_add")
    Observable<Response<BBListResponse<Object>>> addVipFeedback(@Body RequestBody body);

    /**
     * Builds the proxy through the account network manager, so the relative paths above resolve
     * against that manager's configuration.
     */
    class ApiHolder{
        public static MemberApi getMemberApi(){
            return BBNetWorkHelper.getAccountNetWorkManager().create(MemberApi.class);
        }
    }


}
