/*
 * A Retrofit interface whose calls return RxJava Observables wrapping the full HTTP Response.
 * getCornerList posts with no body.
 */
package com.jalnoren.net;

import com.jalnoren.bean.ActivityCornerBean;
import com.jalnoren.bean.MemberCenterTextBean;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 帐号域名下 V2/ParentsCenter 的会员中心文案与活动角标接口
 */
public interface ParentApiService {

    /**
     * 活动角标：会员中心的横幅与活动入口
     */
    @POST("V2/ParentsCenter/getCornerList")
    Observable<Response<BBResponse<ActivityCornerBean>>> getCornerList();

    /**
     * 会员中心文案，请求体 code 为文案编号的列表
     */
    @POST("V2/ParentsCenter/getMemberCenterText")
    Observable<Response<BBListResponse<MemberCenterTextBean>>> getMemberCenterText(@Body RequestBody body);

    /**
     * getService builds a new implementation from the account network manager on every call.
     */
    class Build {
        public static ParentApiService getService() {
            return BBNetWorkHelper.getAccountNetWorkManager().create(ParentApiService.class);
        }
    }
}
